package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
	final Runnable cancelCallback;

	CancelDialogClickListener2(Runnable cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == -2) {
			if (cancelCallback != null) {
				cancelCallback.run();
			}
		}
	}
}

/*
 * Dialog button listener that dismisses the dialog on any button and runs the optional cancel
 * callback only for the negative button. It behaves the same as CancelDialogClickListener.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class NegativeCallbackDialogListener implements DialogInterface.OnClickListener {
	final Runnable cancelCallback;

	NegativeCallbackDialogListener(Runnable cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			if (cancelCallback != null) {
				cancelCallback.run();
			}
		}
	}
}

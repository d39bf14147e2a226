/*
 * Click listener for the pay button. It reports item 0 with a fixed success text to the dialog's
 * item listener, if one was given.
 */
package cn.seltenix.app.ui;

import android.view.View;

import cn.seltenix.app.widget.dialog.DialogUtil;

final class PayClickListener implements View.OnClickListener {
	final DialogUtil.ItemClickListener callback;

	PayClickListener(DialogUtil.ItemClickListener onItemClickListener) {
		this.callback = onItemClickListener;
	}

	@Override
	public void onClick(View v) {
		if (this.callback != null) {
			this.callback.onItemClick(0, "成功回调");
		}
	}
}

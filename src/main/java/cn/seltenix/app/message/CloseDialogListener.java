/*
 * Close-button handler for the invoice tip dialog: every click calls DialogUtils.closeDialog,
 * whatever view was clicked.
 */
package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class CloseDialogListener implements View.OnClickListener {
	final InvoiceTipListener parent;

	CloseDialogListener(InvoiceTipListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		DialogUtils.closeDialog();
	}
}

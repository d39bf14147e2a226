/*
 * Shows the invoice tip. Each click inflates the tip layout with no parent, wires its close button
 * to a CloseDialogListener, and passes the view to DialogUtils.showLayoutDialog.
 */
package cn.seltenix.app.message;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DialogUtils;

class InvoiceTipListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	InvoiceTipListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		View tipView = View.inflate(adapter.context,
				R.layout.dialog_my_pay_invoice_tip, null);
		TextView closeBtn = (TextView) tipView.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new CloseDialogListener(this));
		DialogUtils.showLayoutDialog(tipView);
	}
}

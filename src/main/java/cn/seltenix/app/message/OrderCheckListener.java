/*
 * Relays a row checkbox change to the adapter's invoice listener.
 */
package cn.seltenix.app.message;

import android.widget.CompoundButton;

import cn.seltenix.app.model.my.OrderInfo;

class OrderCheckListener implements CompoundButton.OnCheckedChangeListener {
	final OrderListAdapter adapter;
	final OrderInfo info;

	OrderCheckListener(OrderListAdapter adapter, OrderInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no invoiceListener the change is ignored entirely. When one is set, info's flag is
		// updated before the callback reads it.
		if (adapter.invoiceListener != null) {
			info.setChecked(isChecked);// 选中标记状态
			adapter.invoiceListener.onInvoiceCheck(info, isChecked);
		}
	}
}

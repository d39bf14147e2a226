/*
 * Row click handler that passes its bound OrderInfo to the adapter's openOrderWeb on every click.
 */
package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.model.my.OrderInfo;

class OrderClickListener implements View.OnClickListener{
	final OrderListAdapter adapter;
	final OrderInfo info;
	
	OrderClickListener(OrderListAdapter adapter, OrderInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View view) {
		adapter.openOrderWeb(info);
	}
}

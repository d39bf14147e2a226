/*
 * On click, opens the order's invoice link in WebActivity, passing the trimmed URL as the "url"
 * extra.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.model.my.OrderInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 已开票：打开发票下载地址（invoiceUrl）；没有地址时不处理
 */
class InvoiceStatusClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final OrderInfo info;

	InvoiceStatusClickListener(OrderListAdapter adapter, OrderInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		String url = info.getInvoiceUrl();
		// Whitespace-only counts as missing: "  " trims to length 0 and the click is dropped.
		if (url == null || url.trim().length() == 0) {
			return;
		}
		// Uses DeviceUtils.getCurrentContext() rather than the clicked view's context to build the
		// intent.
		Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
		intent.putExtra("url", url.trim());
		ActivityLauncher.launch(intent);
	}
}

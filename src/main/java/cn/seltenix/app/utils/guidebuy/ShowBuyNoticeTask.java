/*
 * UI-thread step that BuyStateCallback posts for a not-bought reply. It shows the purchase panel
 * held by the original BuyStateRequest and fills in the server's notice, or a default text when
 * that notice is empty. It then wires the button to BuyClickListener and reports true to the
 * caller.
 */
package cn.seltenix.app.utils.guidebuy;

import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.model.guide.GuideBuyStateInfo;

class ShowBuyNoticeTask implements Runnable
{
	final BuyStateCallback callback;

	final GuideBuyStateInfo info;

	ShowBuyNoticeTask(BuyStateCallback callback, GuideBuyStateInfo info)
	{
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void run()
	{
		// 没买显示提示/
		callback.request.view.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(info.getNotBuyNotice()))
			callback.request.tipView.setText(info.getNotBuyNotice());
		else
			callback.request.tipView.setText("购买报考指南可阅读相关资讯");
		callback.request.purchaseButton.setText("立即购买");
		callback.request.purchaseButton.setOnClickListener(new BuyClickListener(this));
		if (callback.request.callback != null)
			callback.request.callback.onResult(true);
	}
}

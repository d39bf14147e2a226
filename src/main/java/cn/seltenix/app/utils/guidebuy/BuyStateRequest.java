/*
 * Background job that asks the server whether the user has bought the guide for one paid-info
 * type. run() builds the Gson response type, sends a one-entry parameter map, and passes the views
 * it holds to BuyStateCallback, which fills them in later on the UI thread.
 */
package cn.seltenix.app.utils.guidebuy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class BuyStateRequest implements Runnable
{
	final Integer needPayInfoType;

	final InfoPurchaseUtils.PurchaseCallback callback;

	final View view;

	final TextView tipView;

	final Button purchaseButton;

	BuyStateRequest(Integer needPayInfoType, InfoPurchaseUtils.PurchaseCallback callback, View view,
					TextView tipView, Button purchaseButton)
	{
		this.needPayInfoType = needPayInfoType;
		this.callback = callback;
		this.view = view;
		this.tipView = tipView;
		this.purchaseButton = purchaseButton;
	}

	@Override
	public void run()
	{
		Type type = new BuyStateTypeToken(BuyStateRequest.this).getType();
		Map<String, Object> reqData = new HashMap<>(1);
		reqData.put("needPayInfoType", needPayInfoType);
		// Request id 0 comes back to the listener's callbacks.
		ApiClient.request(ReqApi.InfoApi.GUIDEBUYSTATE, reqData, type, 0, new BuyStateCallback(this));
	}
}

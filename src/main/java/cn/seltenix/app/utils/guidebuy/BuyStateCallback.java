/*
 * Handles the reply to the purchase-state request sent by BuyStateRequest. Missing data, a null
 * flag, an already-bought flag and network errors all report false to the request's callback, if
 * there is one. Only a not-bought reply posts ShowBuyNoticeTask to the UI thread, and that task
 * shows the panel and reports true.
 */
package cn.seltenix.app.utils.guidebuy;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.guide.GuideBuyStateInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class BuyStateCallback implements ResponseListener
{
	final BuyStateRequest request;

	BuyStateCallback(BuyStateRequest request)
	{
		this.request = request;
	}

	@Override
	public void onResponse(Map<String, Object> req, RespDataBase resp, int id)
	{
		if (resp == null || resp.getDatas() == null || ((ObjInfo) resp.getDatas()).getObj() == null)
		{
			if (request.callback != null)
				request.callback.onResult(false);
			return;
		}
		// These casts match the type built by BuyStateTypeToken, so the parsed payload is a
		// GuideBuyStateInfo.
		GuideBuyStateInfo info = (GuideBuyStateInfo) ((ObjInfo) resp.getDatas()).getObj();
		Boolean hasBuy = info.getHasBuy();
		if (hasBuy == null)
		{
			// 出错
			if (request.callback != null)
				request.callback.onResult(false);
		}
		else if (!hasBuy)
		{
			// 没买显示提示/
			DeviceUtils.runOnUiThread(new ShowBuyNoticeTask(this, info));
		}
		else
		{
			// 购买过
			if (request.callback != null)
				request.callback.onResult(false);
		}
	}

	@Override
	public void onError(int reqId, String error, int resp)
	{
		if (request.callback != null)
			request.callback.onResult(false);
	}
}

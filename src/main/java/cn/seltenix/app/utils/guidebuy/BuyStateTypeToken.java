/*
 * Gson type token whose subclass captures RespDataBase<ObjInfo<GuideBuyStateInfo>>, so ApiClient
 * can parse the purchase-state reply into that nested generic type.
 */
package cn.seltenix.app.utils.guidebuy;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.guide.GuideBuyStateInfo;

import com.google.gson.reflect.TypeToken;

class BuyStateTypeToken extends TypeToken<RespDataBase<ObjInfo<GuideBuyStateInfo>>>
{
	final BuyStateRequest request;

	BuyStateTypeToken(BuyStateRequest request)
	{
		this.request = request;
	}
}

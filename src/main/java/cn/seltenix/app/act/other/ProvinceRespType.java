/*
 * Gson TypeToken subclass that captures RespDataBase<ProvinceResp> so replies parse with that
 * generic type; it also holds a ListSelectActivity.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.ProvinceResp;

import com.google.gson.reflect.TypeToken;

class ProvinceRespType extends TypeToken<RespDataBase<ProvinceResp>>{

	final ListSelectActivity activity;

	ProvinceRespType(ListSelectActivity activity) {
		this.activity = activity;
	}
}

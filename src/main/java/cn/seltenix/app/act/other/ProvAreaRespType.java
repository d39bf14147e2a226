/*
 * Gson TypeToken subclass that captures RespDataBase<ProvAreaResp> so replies parse with that
 * generic type; it also holds a ListSelectActivity.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProvAreaResp;

import com.google.gson.reflect.TypeToken;

class ProvAreaRespType extends TypeToken<RespDataBase<ProvAreaResp>> {

	final ListSelectActivity activity;

	ProvAreaRespType(ListSelectActivity activity) {
		this.activity = activity;
	}
}

/*
 * Gson TypeToken subclass that captures RespDataBase<StudioListResp> so replies parse with that
 * generic type; it also holds a ListSelectActivity.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.StudioListResp;

import com.google.gson.reflect.TypeToken;

class StudioListRespType extends TypeToken<RespDataBase<StudioListResp>>{

	final ListSelectActivity activity;

	StudioListRespType(ListSelectActivity activity) {
		this.activity = activity;
	}
}

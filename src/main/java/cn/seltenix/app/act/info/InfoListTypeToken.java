/*
 * Captures the generic response type of a paged list of info list items, for parsing responses.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoListItem;

import com.google.gson.reflect.TypeToken;

class InfoListTypeToken extends TypeToken<RespDataBase<PageInfoObj<InfoListItem>>> {
	final InfoListActivity activity;

	InfoListTypeToken(InfoListActivity activity) {
		this.activity = activity;
	}
}

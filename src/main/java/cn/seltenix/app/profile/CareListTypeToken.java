/*
 * Gson type token whose getType() returns RespDataBase<PageInfoObj<InfoListItem>>, the response
 * shape CareListFragment parses for its collection list.
 */
package cn.seltenix.app.profile;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoListItem;

import com.google.gson.reflect.TypeToken;

class CareListTypeToken  extends TypeToken<RespDataBase<PageInfoObj<InfoListItem>>> {
	final CareListFragment fragment;

	CareListTypeToken(CareListFragment fragment) {
		this.fragment = fragment;
	}
}

/*
 * Gson TypeToken subclass whose getType describes the full parameterized type
 * RespDataBase<InfoCategoryTopic>.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoCategoryTopic;

import com.google.gson.reflect.TypeToken;

class InfoCategoryTopicPageToken extends TypeToken<RespDataBase<InfoCategoryTopic>> {
	final InfoCategoryActivity activity;

	InfoCategoryTopicPageToken(InfoCategoryActivity activity) {
		this.activity = activity;
	}
}

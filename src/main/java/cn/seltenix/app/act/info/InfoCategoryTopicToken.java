/*
 * Keeps the generic type RespDataBase<InfoCategoryTopic> available at runtime through Gson's
 * TypeToken.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoCategoryTopic;

import com.google.gson.reflect.TypeToken;

class InfoCategoryTopicToken extends TypeToken<RespDataBase<InfoCategoryTopic>> {
	final InfoCategoryActivity activity;

	InfoCategoryTopicToken(InfoCategoryActivity activity) {
		this.activity = activity;
	}
}

/*
 * Gson type token keeping the generic type RespDataBase<InfoCategoryTopic> for parsing; it also
 * holds a MyTopicActivity reference.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoCategoryTopic;

import com.google.gson.reflect.TypeToken;

class InfoCategoryTopicTypeToken extends TypeToken<RespDataBase<InfoCategoryTopic>> {

    final MyTopicActivity activity;

    InfoCategoryTopicTypeToken(MyTopicActivity activity) {
        this.activity = activity;
    }
}

/*
 * Gson type token that keeps the wrapped topic-list response type available at runtime, so
 * loadTopics' response can be parsed.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.base.ListObj;

import com.google.gson.reflect.TypeToken;

class TopicListTypeToken extends TypeToken<RespDataBase<ListObj<TopicInfo>>> {
    final StudyAbroadTopicInfoActivity activity;

    TopicListTypeToken(StudyAbroadTopicInfoActivity activity) {
        this.activity = activity;
    }
}

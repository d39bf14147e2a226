/*
 * Captures RespDataBase<TopicListResp> in a Gson TypeToken subclass, so GroupsQuestionFragment can
 * pass the full generic type when requesting topics.
 */
package cn.seltenix.app.fragment.qa;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.qa.TopicListResp;

import com.google.gson.reflect.TypeToken;

class TopicListTypeToken extends TypeToken<RespDataBase<TopicListResp>> {

    final GroupsQuestionFragment fragment;

    TopicListTypeToken(final GroupsQuestionFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Gson type token resolving to RespDataBase<InfoListResp>, used when TopicInfoFragment parses a
 * page of information items.
 */
package cn.seltenix.app.studyabroad;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListResp;

import com.google.gson.reflect.TypeToken;

class InfoListTypeToken extends TypeToken<RespDataBase<InfoListResp>> {
    final TopicInfoFragment topicFragment;

    InfoListTypeToken(TopicInfoFragment topicInfoFragment) {
        this.topicFragment = topicInfoFragment;
    }
}

/*
 * Gson type token resolving to RespDataBase<StudyAbroadSchTypeListResp>, used by
 * SubscribeCollegeFragment.onLoadMore to parse the subscribed college list reply.
 */
package cn.seltenix.app.studyabroad;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;

import com.google.gson.reflect.TypeToken;

class SubscribeTypeToken extends TypeToken<RespDataBase<StudyAbroadSchTypeListResp>> {
    final SubscribeCollegeFragment subscribeFragment;

    SubscribeTypeToken(SubscribeCollegeFragment subscribeFragment) {
        this.subscribeFragment = subscribeFragment;
    }
}

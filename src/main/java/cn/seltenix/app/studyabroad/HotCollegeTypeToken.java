/*
 * Gson type token resolving to RespDataBase<StudyAbroadSchTypeListResp>, used by
 * HotCollegeFragment.requestData to parse the filtered hot college reply.
 */
package cn.seltenix.app.studyabroad;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;

import com.google.gson.reflect.TypeToken;

class HotCollegeTypeToken extends TypeToken<RespDataBase<StudyAbroadSchTypeListResp>> {
    final HotCollegeFragment fragment;

    HotCollegeTypeToken(HotCollegeFragment fragment) {
        this.fragment = fragment;
    }
}

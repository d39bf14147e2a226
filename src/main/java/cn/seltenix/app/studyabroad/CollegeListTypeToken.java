/*
 * Gson type token whose getType() yields RespDataBase<StudyAbroadSchTypeListResp>, so
 * CollegeListFragment parses the college list reply with its generic type intact.
 */
package cn.seltenix.app.studyabroad;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;

import com.google.gson.reflect.TypeToken;

class CollegeListTypeToken extends TypeToken<RespDataBase<StudyAbroadSchTypeListResp>> {
    final CollegeListFragment fragment;

    CollegeListTypeToken(CollegeListFragment fragment) {
        this.fragment = fragment;
    }
}

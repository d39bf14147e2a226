/*
 * Gson type token that captures RespDataBase<SchoolSearchResp>, so a school search response parses
 * with its generic payload type intact.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.SchoolSearchResp;

import com.google.gson.reflect.TypeToken;

class CommonSearchSchoolRespType extends TypeToken<RespDataBase<SchoolSearchResp>> {
    final CommonSearchActivity activity;

    CommonSearchSchoolRespType(CommonSearchActivity activity) {
        this.activity = activity;
    }
}

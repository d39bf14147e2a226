/*
 * Gson type token that keeps the wrapped study-abroad school-type list response type available at
 * runtime, so the response can be parsed.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;

import com.google.gson.reflect.TypeToken;

class AbroadSchTypeListRespToken extends TypeToken<RespDataBase<StudyAbroadSchTypeListResp>> {
    final AbroadChoicenessActivity activity;

    AbroadSchTypeListRespToken(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }
}

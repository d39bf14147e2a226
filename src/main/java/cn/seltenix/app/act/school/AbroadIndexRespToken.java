/*
 * Gson type token that keeps the wrapped study-abroad index response type available at runtime, so
 * the response can be parsed.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadIndexResp;

import com.google.gson.reflect.TypeToken;

class AbroadIndexRespToken extends TypeToken<RespDataBase<StudyAbroadIndexResp>> {
    final AbroadChoicenessActivity activity;

    AbroadIndexRespToken(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }
}

/*
 * Gson type token that keeps the generic response type, a wrapper around study-abroad index data,
 * available at runtime for parsing.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadIndexResp;

import com.google.gson.reflect.TypeToken;

class AbroadChoicenessIndexToken extends TypeToken<RespDataBase<StudyAbroadIndexResp>> {
    final AbroadChoicenessActivity activity;

    AbroadChoicenessIndexToken(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }
}

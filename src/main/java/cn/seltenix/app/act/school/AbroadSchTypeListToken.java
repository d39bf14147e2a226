/*
 * Gson type token that keeps the generic wrapped school-type list response type available at
 * runtime for parsing the server's reply.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;

import com.google.gson.reflect.TypeToken;

class AbroadSchTypeListToken extends TypeToken<RespDataBase<StudyAbroadSchTypeListResp>> {
    final AbroadChoicenessActivity activity;

    AbroadSchTypeListToken(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }
}

/*
 * Gson type token that captures RespDataBase<ComplaintsTypeResp>, so a complaint-type response
 * parses with its generic payload type intact.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.ComplaintsTypeResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class ComplaintsTypeRespType extends TypeToken<RespDataBase<ComplaintsTypeResp>> {
    final ComplaintsActivity activity;

    ComplaintsTypeRespType(ComplaintsActivity activity) {
        this.activity = activity;
    }
}

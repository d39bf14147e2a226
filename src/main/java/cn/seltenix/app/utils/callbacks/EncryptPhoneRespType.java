/*
 * Gson type token for a RespDataBase wrapping EncryptPhoneResp, the type DialPhoneCallback casts
 * getDatas to when it reads the virtual number.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.EncryptPhoneResp;

import com.google.gson.reflect.TypeToken;

class EncryptPhoneRespType extends TypeToken<RespDataBase<EncryptPhoneResp>> {
    final RealPhoneTask owner;

    EncryptPhoneRespType(RealPhoneTask task) {
        this.owner = task;
    }
}

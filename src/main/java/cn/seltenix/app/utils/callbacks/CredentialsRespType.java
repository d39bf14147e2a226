/*
 * Gson type token for a RespDataBase wrapping CredentialsResp, so the client can parse the
 * credentials reply into that type.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.CredentialsResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class CredentialsRespType extends TypeToken<RespDataBase<CredentialsResp>> {
    final FetchCredentialsTask owner;

    CredentialsRespType(FetchCredentialsTask task) {
        this.owner = task;
    }
}

/*
 * Gson type token for RespDataBase<UploadResp> that keeps the generic type at runtime; the stored
 * activity is not read by the token.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class DailyPracticeUploadToken extends TypeToken<RespDataBase<UploadResp>> {
    final GroupsDailyPracticeActivity activity;

    DailyPracticeUploadToken(GroupsDailyPracticeActivity activity) {
        super();
        this.activity = activity;
    }
}

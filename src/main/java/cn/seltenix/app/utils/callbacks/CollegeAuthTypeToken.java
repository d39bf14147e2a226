/*
 * Gson type token whose getType() gives RespDataBase<CollegeCheckUserAuthorizationResp>, the shape
 * CollegeAuthRequest asks ApiClient to parse.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.CollegeCheckUserAuthorizationResp;

import com.google.gson.reflect.TypeToken;

class CollegeAuthTypeToken extends TypeToken<RespDataBase<CollegeCheckUserAuthorizationResp>> {
    final CollegeAuthRequest fetcher;
    CollegeAuthTypeToken(CollegeAuthRequest fetch) {
        this.fetcher = fetch;
    }
}

/*
 * Gson TypeToken subclass that captures RespDataBase<DailyResp> for parsing daily replies and
 * keeps the DailyFragment passed in.
 */
package cn.seltenix.app.fragment.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.DailyResp;

import com.google.gson.reflect.TypeToken;

class DailyTypeToken extends TypeToken<RespDataBase<DailyResp>> {
    final DailyFragment fragment;

    DailyTypeToken(DailyFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

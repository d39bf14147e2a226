/*
 * Gson type token whose getType() gives RespDataBase<OldUserQueryObj> for parsing the old-user
 * query reply.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.OldUserQueryObj;

import com.google.gson.reflect.TypeToken;

/**
 * 老用户查询响应
 */
class OldUserQueryRespToken extends TypeToken<RespDataBase<OldUserQueryObj>> {
    final MyBindActivity activity;

    OldUserQueryRespToken(MyBindActivity activity) {
        this.activity = activity;
    }
}

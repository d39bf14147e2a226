/*
 * Gson type token whose getType() keeps the full generic type RespDataBase<BMBulletinResp>, so the
 * response is parsed into it.
 */
package cn.seltenix.app.act.rtcplayer;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BMBulletinResp;

import com.google.gson.reflect.TypeToken;

class BulletinRespTypeToken extends TypeToken<RespDataBase<BMBulletinResp>> {
    final BMBulletinsActivity activity;

    BulletinRespTypeToken(BMBulletinsActivity activity) {
        this.activity = activity;
    }
}

/*
 * Captures RespDataBase<SysNotice> as a Gson TypeToken so the notice payload parses into the
 * SysNotice that ShowNoticeTask casts to.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SysNotice;

import com.google.gson.reflect.TypeToken;

class SysNoticeTypeToken extends TypeToken<RespDataBase<SysNotice>> {
    final SysNoticeLoadTask owner;

    SysNoticeTypeToken(SysNoticeLoadTask task) {
        this.owner = task;
    }
}

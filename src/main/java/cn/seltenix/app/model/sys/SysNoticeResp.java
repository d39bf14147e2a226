/*
 * Wraps one SysNoticeObj in obj, which is null until setObj is called.
 */
package cn.seltenix.app.model.sys;

import java.io.Serializable;

public class SysNoticeResp implements Serializable {
    private SysNoticeObj obj;

    public SysNoticeObj getObj() {
        return obj;
    }

    public void setObj(SysNoticeObj obj) {
        this.obj = obj;
    }
}

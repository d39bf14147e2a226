/*
 * Wraps a single SysRepair under obj; getObj returns null until setObj runs.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SysRepairResp implements Serializable {

    private SysRepair obj;

    public SysRepair getObj() {
        return obj;
    }

    public void setObj(SysRepair obj) {
        this.obj = obj;
    }

}

/*
 * Wraps one StdInfo in the field obj, which stays null until setObj is called.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class StdInfoResp implements Serializable {

    private StdInfo obj;

    public StdInfo getObj() {
        return obj;
    }

    public void setObj(StdInfo obj) {
        this.obj = obj;
    }
}

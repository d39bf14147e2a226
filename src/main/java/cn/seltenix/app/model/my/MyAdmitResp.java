/*
 * Serializable wrapper holding one MyAdmitInfo in obj, which is null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class MyAdmitResp implements Serializable {
    private MyAdmitInfo obj;

    public MyAdmitInfo getObj() {
        return obj;
    }

    public void setObj(MyAdmitInfo obj) {
        this.obj = obj;
    }
}

/*
 * Wraps exactly one SimpleUserInfo in the field obj, and getObj returns null until setObj is
 * called.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SimpleUserResp implements Serializable {
    private SimpleUserInfo obj;

    public SimpleUserInfo getObj() {
        return obj;
    }

    public void setObj(SimpleUserInfo obj) {
        this.obj = obj;
    }
}

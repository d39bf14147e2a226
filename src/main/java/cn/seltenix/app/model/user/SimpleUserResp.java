/*
 * Serializable wrapper holding one SimpleUserInfo in obj, which stays null until setObj is called.
 */
package cn.seltenix.app.model.user;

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

/*
 * Wraps a single FindPwdInfo in the field obj; it stays null until setObj is called.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class FindPwdResp implements Serializable {

    private FindPwdInfo obj;

    public FindPwdInfo getObj() {
        return obj;
    }

    public void setObj(FindPwdInfo obj) {
        this.obj = obj;
    }
}

/*
 * Carries a single FindPwdInfo as obj, which stays null until setObj is called.
 */
package cn.seltenix.app.model;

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

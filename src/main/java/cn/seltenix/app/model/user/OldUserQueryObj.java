/*
 * Serializable wrapper that carries one OldUserQueryInfo in obj, which stays null until setObj is
 * called.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class OldUserQueryObj implements Serializable{

    private OldUserQueryInfo obj;

    public OldUserQueryInfo getObj() {
        return obj;
    }

    public void setObj(OldUserQueryInfo obj) {
        this.obj = obj;
    }
}

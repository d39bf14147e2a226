/*
 * Serializable wrapper holding one UserExtendDO in obj, which is null until setObj is called; the
 * reference is stored without copying.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class UserExdResp implements Serializable{
    private UserExtendDO obj;

    public UserExtendDO getObj() {
        return obj;
    }

    public void setObj(UserExtendDO obj) {
        this.obj = obj;
    }
}

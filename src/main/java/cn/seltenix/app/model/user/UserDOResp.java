/*
 * Serializable wrapper holding one UserDO in obj, which is null until setObj runs.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class UserDOResp implements Serializable{
    private UserDO obj;

    public UserDO getObj() {
        return obj;
    }

    public void setObj(UserDO obj) {
        this.obj = obj;
    }
}

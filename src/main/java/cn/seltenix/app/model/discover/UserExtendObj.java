/*
 * Serializable wrapper holding a single UserExtendDO under the field obj.
 */
package cn.seltenix.app.model.discover;

import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;

public class UserExtendObj implements Serializable {
    private UserExtendDO obj;

    public UserExtendDO getObj() {
        return this.obj;
    }

    public void setObj(UserExtendDO obj) {
        this.obj = obj;
    }
}

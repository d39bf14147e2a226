/*
 * Serializable wrapper holding a single UserIndexResp under the field obj.
 */
package cn.seltenix.app.model.discover;

import java.io.Serializable;

public class UserIndexObj implements Serializable {
    private UserIndexResp obj;

    public UserIndexResp getObj() {
        return this.obj;
    }

    public void setObj(UserIndexResp obj) {
        this.obj = obj;
    }
}

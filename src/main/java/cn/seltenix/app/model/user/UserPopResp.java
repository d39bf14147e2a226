/*
 * Wraps a single Boolean result, obj, which starts as false rather than null.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * pop接口返回的数据
 *
 */

public class UserPopResp implements Serializable{
    private Boolean obj = false;

    public Boolean getObj() {
        return obj;
    }

    public void setObj(Boolean obj) {
        this.obj = obj;
    }
}

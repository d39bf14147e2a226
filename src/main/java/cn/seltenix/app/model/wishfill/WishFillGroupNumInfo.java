/*
 * Wraps one Long value, obj, which stays null until setObj is called.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillGroupNumInfo implements Serializable {

    private Long obj;

    public Long getObj() {
        return obj;
    }

    public void setObj(Long obj) {
        this.obj = obj;
    }
}

/*
 * Wraps one GoodsInfo under obj; getObj returns null until setObj has run.
 */
package cn.seltenix.app.model.eat;

import java.io.Serializable;

public class GoodsObj implements Serializable {

    private GoodsInfo obj;

    public GoodsInfo getObj() {
        return obj;
    }

    public void setObj(GoodsInfo obj) {
        this.obj = obj;
    }

}

/*
 * Wraps one OrderInfo under obj; getObj returns null until setObj stores an order.
 */
package cn.seltenix.app.model.eat;

import java.io.Serializable;

public class PreOrderObj implements Serializable {

    private OrderInfo obj;

    public OrderInfo getObj() {
        return obj;
    }

    public void setObj(OrderInfo obj) {
        this.obj = obj;
    }

}

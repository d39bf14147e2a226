/*
 * Wraps the GoodsOrderInfo returned when an ebook order is placed in a single serializable obj
 * field.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 电子书下单返回数据
 */
public class EbookOrderObj implements Serializable {

    private GoodsOrderInfo obj;

    public GoodsOrderInfo getObj() {
        return obj;
    }

    public void setObj(GoodsOrderInfo obj) {
        this.obj = obj;
    }
}

/*
 * Wraps a single ShopRecommendIndexInfo in the field obj, which stays null until setObj is called.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

public class ShopRecommendIndexResp implements Serializable {
    private ShopRecommendIndexInfo obj;

    public ShopRecommendIndexInfo getObj() {
        return obj;
    }

    public void setObj(ShopRecommendIndexInfo obj) {
        this.obj = obj;
    }
}

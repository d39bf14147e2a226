/*
 * Carries a single BuyServiceInfo as obj, which stays null until setObj is called.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class BuyServiceResp implements Serializable {

    private BuyServiceInfo obj;

    public BuyServiceInfo getObj() {
        return obj;
    }

    public void setObj(BuyServiceInfo obj) {
        this.obj = obj;
    }
}

/*
 * Serializable pair of AdInfo objects, obj and obj2, with plain accessors; either may be null.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class AdResp implements Serializable {
    private AdInfo obj;
    private AdInfo obj2;

    public AdInfo getObj() {
        return obj;
    }

    public AdInfo getObj2() {
        return obj2;
    }

    public void setObj(AdInfo obj) {
        this.obj = obj;
    }

    public void setObj2(AdInfo obj2) {
        this.obj2 = obj2;
    }
}

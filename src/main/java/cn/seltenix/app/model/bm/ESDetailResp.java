/*
 * Serializable wrapper holding one ESDetailInfo in obj; getObj returns it as stored, or null if it
 * was never set.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

public class ESDetailResp implements Serializable {

    private ESDetailInfo obj;

    public ESDetailInfo getObj() {
        return obj;
    }

    public void setObj(ESDetailInfo obj) {
        this.obj = obj;
    }
}

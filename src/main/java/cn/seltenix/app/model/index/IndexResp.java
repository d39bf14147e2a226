/*
 * Serializable wrapper that carries one IndexDataContent in its obj field, which is null until
 * set.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class IndexResp implements Serializable {
    private IndexDataContent obj;

    public IndexDataContent getObj() {
        return obj;
    }

    public void setObj(IndexDataContent obj) {
        this.obj = obj;
    }
}

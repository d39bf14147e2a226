/*
 * Wraps one ColumnDetailResp in a serializable holder, read and written through getObj and setObj.
 */
package cn.seltenix.app.model.column;

import java.io.Serializable;

public class ColumnDetailObj implements Serializable {

    private ColumnDetailResp obj;

    public ColumnDetailResp getObj() {
        return obj;
    }

    public void setObj(ColumnDetailResp obj) {
        this.obj = obj;
    }
}

/*
 * Wraps a list of StudioInfo entries. getList returns null until setList stores a list, and that
 * list is kept without copying.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class StudioListResp implements Serializable {
    private List<StudioInfo> list;

    public List<StudioInfo> getList() {
        return list;
    }

    public void setList(List<StudioInfo> list) {
        this.list = list;
    }
}

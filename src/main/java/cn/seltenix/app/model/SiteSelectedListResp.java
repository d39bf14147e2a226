/*
 * Wraps a list of SiteSelectedInfo records in the field list. getList returns null until setList
 * stores a list, and that reference is kept without copying.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class SiteSelectedListResp implements Serializable {
    private List<SiteSelectedInfo> list;

    public List<SiteSelectedInfo> getList() {
        return list;
    }

    public void setList(List<SiteSelectedInfo> list) {
        this.list = list;
    }
}

/*
 * Carries a list of RzServiceItemInfo; the setter keeps the given reference, and the list is null
 * until set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class RzServiceListVo implements Serializable {

    private List<RzServiceItemInfo> list;

    public List<RzServiceItemInfo> getList() {
        return list;
    }

    public void setList(List<RzServiceItemInfo> list) {
        this.list = list;
    }
}

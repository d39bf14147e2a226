/*
 * Carries a list of ProvinceInfo; the setter keeps the given reference, and the list is null, not
 * empty, until set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceResp implements Serializable {

    private List<ProvinceInfo> list;

    public List<ProvinceInfo> getList() {
        return list;
    }

    public void setList(List<ProvinceInfo> list) {
        this.list = list;
    }
}

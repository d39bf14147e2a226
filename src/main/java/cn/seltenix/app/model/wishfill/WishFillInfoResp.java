/*
 * Wraps a list of WishFillProvinceInfo entries; the getter returns null, not an empty list, when
 * nothing was set.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillInfoResp implements Serializable {

    private List<WishFillProvinceInfo> provinceList;

    public List<WishFillProvinceInfo> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<WishFillProvinceInfo> provinceList) {
        this.provinceList = provinceList;
    }
}

/*
 * Wraps the province list reply as one list of ProvinceInfo from the wishfill package. The getter
 * returns the stored list itself, which is null if never set.
 */
package cn.seltenix.app.model.wishfillv2;

import cn.seltenix.app.model.wishfill.ProvinceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 省份列表
 */
public class ProvinceListResp implements Serializable {

    private List<ProvinceInfo> provinceList;

    public List<ProvinceInfo> getProvinceList() {
        return provinceList;
    }
}

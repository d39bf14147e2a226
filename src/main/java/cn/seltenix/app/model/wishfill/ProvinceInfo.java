/*
 * Holds a province name and an ID kept in two fields whose names differ only in case. Each ID
 * getter prefers the other field when it is not empty, using TextUtils.isEmpty, which treats null
 * and "" alike.
 */
package cn.seltenix.app.model.wishfill;

import android.text.TextUtils;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {
    private String provinceID;
    private String provinceId;
    private String provinceName;

    public ProvinceInfo(String provinceID, String provinceName) {
        this.provinceID = provinceID;
        this.provinceName = provinceName;
    }

    /**
     * For example, provinceID "A" and provinceId "B" give "B" here but "A" from getProvinceId,
     * while with only one of them set both getters return it.
     */
    public String getProvinceID() {
        if (!TextUtils.isEmpty(provinceId)) return provinceId;
        return provinceID;
    }

    public String getProvinceId() {
        if (!TextUtils.isEmpty(provinceID)) return provinceID;
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}

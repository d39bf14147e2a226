/*
 * Holds a list of WishFillDownloadInfo entries together with a minimum and a maximum Double and
 * three descriptive strings, each read and written through plain accessors that make no checks.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillExpressVersionResp implements Serializable {
    private List<WishFillDownloadInfo> list;

    /**
     * maxValue and minValue are independent boxed Doubles; nothing enforces minValue <= maxValue,
     * and either may be null.
     */
    private Double maxValue;
    private Double minValue;
    private String noProbabilityDesc;
    private String noProbabilityTypeDesc;
    private String noProbabilityTypeName;

    public List<WishFillDownloadInfo> getList() {
        return list;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public String getNoProbabilityTypeDesc() {
        return noProbabilityTypeDesc;
    }

    public String getNoProbabilityTypeName() {
        return noProbabilityTypeName;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits made through that
     * reference show through getList.
     */
    public void setList(List<WishFillDownloadInfo> list) {
        this.list = list;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    public void setNoProbabilityTypeDesc(String noProbabilityTypeDesc) {
        this.noProbabilityTypeDesc = noProbabilityTypeDesc;
    }

    public void setNoProbabilityTypeName(String noProbabilityTypeName) {
        this.noProbabilityTypeName = noProbabilityTypeName;
    }
}

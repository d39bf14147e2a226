/*
 * Serializable response carrying no-probability explanation texts, a minimum and maximum value,
 * and a list of WishFillDownloadInfo entries from the wishfill package. Every field is a stored
 * value with a plain getter and setter, and no defaults are filled in.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.wishfill.WishFillDownloadInfo;

public class WishFillExpressVersionV190521Resp implements Serializable {
    private String noProbabilityDesc;//无概率时说明
    private String noProbabilityTypeName; //无概率类型名称

    private String noProbabilityTypeDesc; //无概率类型说明

    /**
     * Boxed Doubles that are null when absent, so unboxing either into a double without a null
     * check throws NullPointerException.
     */
    private Double minValue;
    private Double maxValue;

    /**
     * The getter returns this same list reference, so changes made through it are seen by every
     * holder of this response.
     */
    private List<WishFillDownloadInfo> list;

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    public String getNoProbabilityTypeName() {
        return noProbabilityTypeName;
    }

    public void setNoProbabilityTypeName(String noProbabilityTypeName) {
        this.noProbabilityTypeName = noProbabilityTypeName;
    }

    public String getNoProbabilityTypeDesc() {
        return noProbabilityTypeDesc;
    }

    public void setNoProbabilityTypeDesc(String noProbabilityTypeDesc) {
        this.noProbabilityTypeDesc = noProbabilityTypeDesc;
    }

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public List<WishFillDownloadInfo> getList() {
        return list;
    }

    public void setList(List<WishFillDownloadInfo> list) {
        this.list = list;
    }
}

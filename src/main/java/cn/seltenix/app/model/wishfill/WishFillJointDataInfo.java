/*
 * Bundles four lists for one response: a list whose element type T the caller chooses, plus lists
 * of province batch lines, province score entries and province score line records. Each list is
 * read and written through plain accessors.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * T is unbounded and used only by jointScoreExpressionList, so it constrains nothing else. Whether
 * an instance serializes depends on the runtime classes of the list elements.
 */
public class WishFillJointDataInfo<T> implements Serializable {

    private List<T> jointScoreExpressionList;
    private List<WishFillProvinceBatchLineListInfo> provinceBatchLineList;

    private List<WishFillProvinceScoreListInfo> provinceInfoScoreList;
    private List<ProvinceScoreLineDO> provinceScoreLineList;

    public List<T> getJointScoreExpressionList() {
        return jointScoreExpressionList;
    }

    public List<WishFillProvinceBatchLineListInfo> getProvinceBatchLineList() {
        return provinceBatchLineList;
    }

    public List<WishFillProvinceScoreListInfo> getProvinceInfoScoreList() {
        return provinceInfoScoreList;
    }

    public List<ProvinceScoreLineDO> getProvinceScoreLineList() {
        return provinceScoreLineList;
    }

    public void setJointScoreExpressionList(List<T> jointScoreExpressionList) {
        // Stores the given list reference as is, so later changes made through that reference show
        // up in this object.
        this.jointScoreExpressionList = jointScoreExpressionList;
    }

    public void setProvinceBatchLineList(List<WishFillProvinceBatchLineListInfo> provinceBatchLineList) {
        this.provinceBatchLineList = provinceBatchLineList;
    }

    public void setProvinceInfoScoreList(List<WishFillProvinceScoreListInfo> provinceInfoScoreList) {
        this.provinceInfoScoreList = provinceInfoScoreList;
    }

    public void setProvinceScoreLineList(List<ProvinceScoreLineDO> provinceScoreLineList) {
        this.provinceScoreLineList = provinceScoreLineList;
    }
}

/*
 * Holds one batch option for a selectable list: a display name, the batch number and a selected
 * flag. The no-argument constructor lets it be built empty and filled through setters, while the
 * other sets all three at once.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * 选择批次数据
 **/
public class BatchInfo implements Serializable{

    private String batchName; // 批次名称
    /**
     * Boxed Boolean with no default, so getSelected returns null until a value is set, unlike
     * WbcInfo and SchoolExamProfInfo, which start at false.
     */
    private Boolean selected; // 是否选中
    private Integer batch; // 批次

    public BatchInfo() {
    }

    public BatchInfo(String batchName, Boolean selected, Integer batch) {
        this.batchName = batchName;
        this.selected = selected;
        this.batch = batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }
}

/*
 * Pairs a batch label with its numeric batch value and a selection flag to form one selectable
 * option; the no-argument constructor leaves all three null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class BatchInfo implements Serializable {

    //批次名字
    private String batchName;
    //是否选中
    private Boolean selected;
    //批次
    private Integer batch;

    public BatchInfo() {
    }

    public Integer getBatch() {
        return batch;
    }

    public String getBatchName() {
        return batchName;
    }

    /**
     * Returns the boxed flag, which is null unless set, so Boolean.TRUE.equals is the
     * null-tolerant way to test it.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public BatchInfo(String batchName, Boolean selected,Integer batch) {
        this.batchName = batchName;
        this.selected = selected;
        this.batch = batch;
    }
}

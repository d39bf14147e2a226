/*
 * Serializable response wrapper holding a list of ExamInfo records, an applyMode string and a
 * nullable Long id, each with a plain getter and setter.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.my.ExamInfo;

import java.io.Serializable;
import java.util.List;

public class SiteListResp implements Serializable {
    /**
     * These constants name applyMode values, but setApplyMode accepts any string, so a stored
     * value need not match either.
     */
    public static final String APPLY_MODE_LUMEI = "1";
    public static final String APPLY_MODE_ZHECHAN = "2";
    private String applyMode;
    private List<ExamInfo> list;
    private Long noLimitProfId;

    public String getApplyMode() {
        return this.applyMode;
    }

    public List<ExamInfo> getList() {
        return this.list;
    }

    public Long getNoLimitProfId() {
        return this.noLimitProfId;
    }

    public void setApplyMode(String applyMode) {
        this.applyMode = applyMode;
    }

    public void setList(List<ExamInfo> list) {
        this.list = list;
    }

    public void setNoLimitProfId(Long noLimitProfId) {
        this.noLimitProfId = noLimitProfId;
    }
}

/*
 * Holds one selectable wbc option with its probability level, for use in a choice list. The
 * no-argument constructor leaves selected at false, while the three-argument constructor
 * overwrites it with whatever is passed, including null.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * 选择意向度数据
 **/
public class WbcInfo implements Serializable{

    private String wbc; // 意向度编码
    private Boolean selected = false; // 是否选中
    private Integer probabilityLevel; // 填报概率等级（1-激进；2-适宜；3-稳妥；4-无概率）

    public WbcInfo() {
    }

    /**
     * All three values are taken as given; a null selected passed here replaces the false default.
     */
    public WbcInfo(String wbc, Boolean selected, Integer probabilityLevel) {
        this.wbc = wbc;
        this.selected = selected;
        this.probabilityLevel = probabilityLevel;
    }

    public String getWbc() {
        return wbc;
    }

    public void setWbc(String wbc) {
        this.wbc = wbc;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }
}

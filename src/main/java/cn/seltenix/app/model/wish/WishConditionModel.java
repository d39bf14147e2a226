/*
 * Holds one selectable filter option: an optional numeric id, an optional string id, display text,
 * a selected flag and a label resource number, all read and written without checks.
 */
package cn.seltenix.app.model.wish;

import java.io.Serializable;

/**
 * 志愿填报筛选条件数据源
 */
public class WishConditionModel implements Serializable{
    private Long Id;
    private String strId;
    private String txt;
    private boolean isSel = false;
    private int labelResId = 0;

    /**
     * Leaves strId null, while the (strId, txt) constructor leaves Id null, so only the id passed
     * in is non-null.
     */
    public WishConditionModel(Long id, String txt) {
        Id = id;
        this.txt = txt;
    }

    public WishConditionModel(Long id, String strId, String txt) {
        Id = id;
        this.strId = strId;
        this.txt = txt;
    }

    public WishConditionModel(String strId, String txt) {
        this.strId = strId;
        this.txt = txt;
    }

    public Long getId() {
        return Id;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public String getStrId() {
        return strId;
    }

    public String getTxt() {
        return txt;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * Returns the text alone, or null if txt is null.
     */
    @Override
    public String toString() {
        return txt;
    }
}

/*
 * Serializable bean carrying a title with two counters and an attention flag; every field is a
 * boxed type or String, so each reads as null until its setter runs.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class AnwserInfo implements Serializable {

    private Integer applyNum;

    /**
     * Boolean object, so a caller unboxing getAttent() into a boolean gets a NullPointerException
     * while it is unset.
     */
    private Boolean attent;

    private Integer attentNum;

    private String title;

    public Integer getApplyNum() {
        return applyNum;
    }

    public Boolean getAttent() {
        return attent;
    }

    public Integer getAttentNum() {
        return attentNum;
    }

    public String getTitle() {
        return title;
    }

    public void setApplyNum(Integer applyNum) {
        this.applyNum = applyNum;
    }

    public void setAttent(Boolean attent) {
        this.attent = attent;
    }

    public void setAttentNum(Integer attentNum) {
        this.attentNum = attentNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

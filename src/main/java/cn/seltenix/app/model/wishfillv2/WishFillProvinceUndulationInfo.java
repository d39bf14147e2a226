/*
 * Holds one fluctuation band for the user's province: a probability value for the score range from
 * begSocre to endSocre, passed through unchanged, null included.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * 用户当前省份波动情况
 */
public class WishFillProvinceUndulationInfo implements Serializable {

    private Double probability; // 概率
    /**
     * The accessors carry the same spelling, so it forms the bean property names; nothing checks
     * that the start is not above the end.
     */
    private Integer begSocre;
    private Integer endSocre;

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public Integer getBegSocre() {
        return begSocre;
    }

    public void setBegSocre(Integer begSocre) {
        this.begSocre = begSocre;
    }

    public Integer getEndSocre() {
        return endSocre;
    }

    public void setEndSocre(Integer endSocre) {
        this.endSocre = endSocre;
    }
}

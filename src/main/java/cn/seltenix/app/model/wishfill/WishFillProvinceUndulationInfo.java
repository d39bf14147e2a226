/*
 * Keeps one score band, begSocre to endSocre as Integer values, with a Double probability, as a
 * serializable bean with plain accessors. Nothing here checks that the start is below the end or
 * bounds the probability.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillProvinceUndulationInfo implements Serializable {
    /**
     * 开始分数
     */
    private Integer begSocre;

    /**
     * 结束分数
     */
    private Integer endSocre;

    /**
     * 概率
     */
    private Double probability;

    public Integer getBegSocre() {
        return begSocre;
    }

    public Integer getEndSocre() {
        return endSocre;
    }

    public Double getProbability() {
        return probability;
    }

    public void setBegSocre(Integer begSocre) {
        this.begSocre = begSocre;
    }

    public void setEndSocre(Integer endSocre) {
        this.endSocre = endSocre;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }
}

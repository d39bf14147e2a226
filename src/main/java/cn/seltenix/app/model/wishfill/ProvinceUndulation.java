/*
 * Holds one province row with a begin and end score and a probability. The getters for these three
 * map null to 0, so callers can compare or compute without null checks.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class ProvinceUndulation implements Serializable {

    private Integer artsOrSciences;
    private Integer begSocre;
    private Integer endSocre;
    private Integer profType;
    private String provinceName;
    private Integer undulationYear;
    private Double probability;

    public Integer getBegSocre() {
        return begSocre == null ? 0 : begSocre;
    }

    public Integer getEndSocre() {
        return endSocre == null ? 0 : endSocre;
    }

    /**
     * An unset probability reads as 0.0, which is indistinguishable from a stored zero.
     */
    public Double getProbability() {
        return probability == null ? 0d : probability;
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

/*
 * Groups enrollment score statistics for one school: the minimum, maximum and average enrollment
 * scores plus the minimum and maximum culture and prof scores. A second set of the same figures
 * follows, with names that carry a last prefix. There are only private Double fields with plain
 * accessors, so each value is null until set and no check ties a minimum to its maximum.
 * WishFillV2SchEnrollInfo holds an instance of this type in its schEnrollScoreInfo field.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WishFillV2SchEnrollScoreInfo implements Serializable {

    /**
     * The name is spelled entrol, so the bean property and its accessors are entrolScoreMin, and
     * any mapping to this field has to use that spelling.
     */
    private Double entrolScoreMin;
    /**
     * This is the last-set counterpart of the minimum, but it is named lastYearEnrollScoreMin,
     * while the others below use a plain last prefix such as lastEnrollScoreMax.
     */
    private Double lastYearEnrollScoreMin;
    /**
     * The type is Double, so a missing maximum is null, and comparing it with entrolScoreMin needs
     * a null check first to avoid an unboxing failure.
     */
    private Double enrollScoreMax;
    private Double enrollScoreAvg;
    private Double cultureScoreMin;
    private Double cultureScoreMax;
    private Double profScoreMin;
    private Double profScoreMax;

    /**
     * These six fields mirror the current fields above one for one, except for the minimum
     * enrollment score, which sits at lastYearEnrollScoreMin.
     */
    private Double lastEnrollScoreMax;
    private Double lastEnrollScoreAvg;
    private Double lastCultureScoreMin;
    private Double lastCultureScoreMax;
    private Double lastProfScoreMin;
    private Double lastProfScoreMax;

    public Double getEntrolScoreMin() {
        return entrolScoreMin;
    }

    public void setEntrolScoreMin(Double entrolScoreMin) {
        this.entrolScoreMin = entrolScoreMin;
    }

    public Double getLastYearEnrollScoreMin() {
        return lastYearEnrollScoreMin;
    }

    public void setLastYearEnrollScoreMin(Double lastYearEnrollScoreMin) {
        this.lastYearEnrollScoreMin = lastYearEnrollScoreMin;
    }

    public Double getEnrollScoreMax() {
        return enrollScoreMax;
    }

    public void setEnrollScoreMax(Double enrollScoreMax) {
        this.enrollScoreMax = enrollScoreMax;
    }

    public Double getEnrollScoreAvg() {
        return enrollScoreAvg;
    }

    public void setEnrollScoreAvg(Double enrollScoreAvg) {
        this.enrollScoreAvg = enrollScoreAvg;
    }

    public Double getCultureScoreMin() {
        return cultureScoreMin;
    }

    public void setCultureScoreMin(Double cultureScoreMin) {
        this.cultureScoreMin = cultureScoreMin;
    }

    public Double getCultureScoreMax() {
        return cultureScoreMax;
    }

    public void setCultureScoreMax(Double cultureScoreMax) {
        this.cultureScoreMax = cultureScoreMax;
    }

    public Double getProfScoreMin() {
        return profScoreMin;
    }

    public void setProfScoreMin(Double profScoreMin) {
        this.profScoreMin = profScoreMin;
    }

    public Double getProfScoreMax() {
        return profScoreMax;
    }

    public void setProfScoreMax(Double profScoreMax) {
        this.profScoreMax = profScoreMax;
    }

    public Double getLastEnrollScoreMax() {
        return lastEnrollScoreMax;
    }

    public void setLastEnrollScoreMax(Double lastEnrollScoreMax) {
        this.lastEnrollScoreMax = lastEnrollScoreMax;
    }

    public Double getLastEnrollScoreAvg() {
        return lastEnrollScoreAvg;
    }

    public void setLastEnrollScoreAvg(Double lastEnrollScoreAvg) {
        this.lastEnrollScoreAvg = lastEnrollScoreAvg;
    }

    public Double getLastCultureScoreMin() {
        return lastCultureScoreMin;
    }

    public void setLastCultureScoreMin(Double lastCultureScoreMin) {
        this.lastCultureScoreMin = lastCultureScoreMin;
    }

    public Double getLastCultureScoreMax() {
        return lastCultureScoreMax;
    }

    public void setLastCultureScoreMax(Double lastCultureScoreMax) {
        this.lastCultureScoreMax = lastCultureScoreMax;
    }

    public Double getLastProfScoreMin() {
        return lastProfScoreMin;
    }

    public void setLastProfScoreMin(Double lastProfScoreMin) {
        this.lastProfScoreMin = lastProfScoreMin;
    }

    public Double getLastProfScoreMax() {
        return lastProfScoreMax;
    }

    public void setLastProfScoreMax(Double lastProfScoreMax) {
        this.lastProfScoreMax = lastProfScoreMax;
    }
}

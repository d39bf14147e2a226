/*
 * Holds admission-score figures for one major as nullable Doubles. There are current maximum,
 * minimum and average enrollment scores, plus culture and professional score bounds, and a
 * matching set of previous-year figures. Each field is reached only through a plain getter and
 * setter, with no defaults, derivation or checks. Any value stays null when the source left it
 * out, and nothing enforces that a minimum is at most its maximum.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 专业录取情况
 */
public class WishFillSchEnrollScoreInfo implements Serializable {

    private Double cultureScoreMax; // 最高文化分
    private Double cultureScoreMin; // 最低文化分
    private Double enrollScoreAvg;  // 平均分
    private Double enrollScoreMax;  // 最高分
    /**
     * The accessors follow this spelling (getEntrolScoreMin, setEntrolScoreMin), so any tool that
     * derives property names from getters and setters sees "entrolScoreMin", not the spelling used
     * by the other fields.
     */
    private Double entrolScoreMin;  // 最低分
    private Double lastCultureScoreMax; // 往年最高文化分
    private Double lastCultureScoreMin; // 往年最低文化分
    private Double lastEnrollScoreAvg;  // 往年平均分
    private Double lastEnrollScoreMax;  // 往年最高分
    private Double lastProfScoreMax;    // 往年最高专业分
    private Double lastProfScoreMin;    // 往年最低专业分
    /**
     * The previous-year minimum uses the name lastYearEnrollScoreMin, while the other
     * previous-year fields use the last* prefix alone; code that builds these names by pattern
     * must special-case it.
     */
    private Double lastYearEnrollScoreMin;  // 往年最低分
    private Double profScoreMax;    // 最高专业分
    private Double profScoreMin;    // 最低专业分

    /**
     * Every getter here returns the raw field, so a missing score comes back as null; unboxing it
     * into a primitive double throws NullPointerException.
     */
    public Double getCultureScoreMax() {
        return cultureScoreMax;
    }

    public Double getCultureScoreMin() {
        return cultureScoreMin;
    }

    public Double getEnrollScoreAvg() {
        return enrollScoreAvg;
    }

    public Double getEnrollScoreMax() {
        return enrollScoreMax;
    }

    public Double getEntrolScoreMin() {
        return entrolScoreMin;
    }

    public Double getLastCultureScoreMax() {
        return lastCultureScoreMax;
    }

    public Double getLastCultureScoreMin() {
        return lastCultureScoreMin;
    }

    public Double getLastEnrollScoreAvg() {
        return lastEnrollScoreAvg;
    }

    public Double getLastEnrollScoreMax() {
        return lastEnrollScoreMax;
    }

    public Double getLastProfScoreMax() {
        return lastProfScoreMax;
    }

    public Double getLastProfScoreMin() {
        return lastProfScoreMin;
    }

    public Double getLastYearEnrollScoreMin() {
        return lastYearEnrollScoreMin;
    }

    public Double getProfScoreMax() {
        return profScoreMax;
    }

    public Double getProfScoreMin() {
        return profScoreMin;
    }

    public void setCultureScoreMax(Double cultureScoreMax) {
        this.cultureScoreMax = cultureScoreMax;
    }

    public void setCultureScoreMin(Double cultureScoreMin) {
        this.cultureScoreMin = cultureScoreMin;
    }

    public void setEnrollScoreAvg(Double enrollScoreAvg) {
        this.enrollScoreAvg = enrollScoreAvg;
    }

    public void setEnrollScoreMax(Double enrollScoreMax) {
        this.enrollScoreMax = enrollScoreMax;
    }

    public void setEntrolScoreMin(Double entrolScoreMin) {
        this.entrolScoreMin = entrolScoreMin;
    }

    public void setLastCultureScoreMax(Double lastCultureScoreMax) {
        this.lastCultureScoreMax = lastCultureScoreMax;
    }

    public void setLastCultureScoreMin(Double lastCultureScoreMin) {
        this.lastCultureScoreMin = lastCultureScoreMin;
    }

    public void setLastEnrollScoreAvg(Double lastEnrollScoreAvg) {
        this.lastEnrollScoreAvg = lastEnrollScoreAvg;
    }

    public void setLastEnrollScoreMax(Double lastEnrollScoreMax) {
        this.lastEnrollScoreMax = lastEnrollScoreMax;
    }

    public void setLastProfScoreMax(Double lastProfScoreMax) {
        this.lastProfScoreMax = lastProfScoreMax;
    }

    public void setLastProfScoreMin(Double lastProfScoreMin) {
        this.lastProfScoreMin = lastProfScoreMin;
    }

    public void setLastYearEnrollScoreMin(Double lastYearEnrollScoreMin) {
        this.lastYearEnrollScoreMin = lastYearEnrollScoreMin;
    }

    public void setProfScoreMax(Double profScoreMax) {
        this.profScoreMax = profScoreMax;
    }

    public void setProfScoreMin(Double profScoreMin) {
        this.profScoreMin = profScoreMin;
    }
}

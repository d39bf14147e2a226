/*
 * Serializable record of a named score line with its scores for the last year and the year before.
 * The scores are boxed Double values, so either may be null when no score is set.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class HistoricalScoreInfo implements Serializable {
    private String lineName;
    private Double lastOneYearScore;
    private Double lastTwoYearScore;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public Double getLastOneYearScore() {
        return lastOneYearScore;
    }

    public void setLastOneYearScore(Double lastOneYearScore) {
        this.lastOneYearScore = lastOneYearScore;
    }

    public Double getLastTwoYearScore() {
        return lastTwoYearScore;
    }

    public void setLastTwoYearScore(Double lastTwoYearScore) {
        this.lastTwoYearScore = lastTwoYearScore;
    }
}

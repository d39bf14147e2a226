/*
 * Holds one score segment row as strings; score, number and the cumulative totalNumber are
 * settable, while schoolName has only a getter.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * One row of a score segment table (score, count, cumulative count).
 */
public class ScoreSegmentVo implements Serializable {

    private String schoolName;
    private String score;
    /**
     * These are strings, not numbers, so any arithmetic on them needs parsing first, and parsing
     * fails on non-numeric text.
     */
    private String number;
    private String totalNumber;

    public String getSchoolName() {
        return schoolName;
    }

    public String getScore() {
        return score;
    }

    public String getNumber() {
        return number;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }
}

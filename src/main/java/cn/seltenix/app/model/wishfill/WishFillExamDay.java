/*
 * Holds a day count, a type and a year as nullable Integers and serves as the nested record in
 * WishFillExamDayResp. Its getters return null for any value never set.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillExamDay implements Serializable {

    private Integer days;
    private Integer type;
    private Integer year;

    public Integer getDays() {
        return days;
    }

    public Integer getType() {
        return type;
    }

    public Integer getYear() {
        return year;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}

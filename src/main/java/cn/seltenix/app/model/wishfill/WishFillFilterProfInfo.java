/*
 * Holds one profession entry for a filter as a serializable object, with getters and setters and
 * no other logic. Every field is boxed, so unset values stay null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillFilterProfInfo implements Serializable {
    /**
     * profID, professionId and zhuanYeID are three separate Long fields that nothing here links;
     * setting one leaves the others unchanged.
     */
    private Long profID;
    private String professionGbcode;
    private Long professionId;
    private String professionName;
    /** 专业代码 */
    private String professionNo;
    /**
     * Boxed, so null until set; unboxing it unset throws NullPointerException.
     */
    private Integer year;
    private Long zhuanYeID;

    public Long getProfID() {
        return profID;
    }

    public void setProfID(Long profID) {
        this.profID = profID;
    }

    public String getProfessionGbcode() {
        return professionGbcode;
    }

    public void setProfessionGbcode(String professionGbcode) {
        this.professionGbcode = professionGbcode;
    }

    public Long getProfessionId() {
        return professionId;
    }

    public void setProfessionId(Long professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getProfessionNo() {
        return professionNo;
    }

    public void setProfessionNo(String professionNo) {
        this.professionNo = professionNo;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Long getZhuanYeID() {
        return zhuanYeID;
    }

    public void setZhuanYeID(Long zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }
}

/*
 * Serializable holder for a single nullable Integer enroll type, read and written through one
 * getter and setter with no default.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillEnrollType implements Serializable {

    private Integer examEnrollType;

    public Integer getExamEnrollType() {
        return examEnrollType;
    }

    public void setExamEnrollType(Integer examEnrollType) {
        this.examEnrollType = examEnrollType;
    }

}

/*
 * Carries one sort setting for school-and-major lists: the probability order.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 院校专业的排序条件
 */
public class WishFillSchoolExamCondition implements Serializable {

    //概率排序条件  NORMAL 默认  ASC 升序  DESC 降序
    public enum ProbOrder {
        NORMAL, ASC, DESC
    }

    /**
     * The field is public, so it can be set directly as well as through the accessors; it starts
     * null, which is a separate state from NORMAL.
     */
    public ProbOrder probOrder;

    public WishFillSchoolExamCondition.ProbOrder getProbOrder() {
        return probOrder;
    }

    public void setProbOrder(WishFillSchoolExamCondition.ProbOrder probOrder) {
        this.probOrder = probOrder;
    }
}

/*
 * Carries the probability sort order for a school exam query.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * 高校考试查询条件
 */
public class WishFillSchoolExamCondition implements Serializable {

    /**
     * Public as well as behind accessors, so it can be assigned directly; left unset it is null,
     * which is distinct from NORMAL.
     */
    public ProbOrder probOrder; // 概率排序

    public enum ProbOrder {
        NORMAL,
        ASC, // 升序
        DESC // 降序
    }

    public ProbOrder getProbOrder() {
        return probOrder;
    }

    public void setProbOrder(ProbOrder probOrder) {
        this.probOrder = probOrder;
    }
}

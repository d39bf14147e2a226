/*
 * Holds a re-examination order's id, its status and the bId, all read-only.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * A re-examination order.
 */
public class ReExamInfo implements Serializable {

    private Long orderId;
    private Integer status;
    private Long bId;

    public Long getOrderId() {
        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Named getbId with a lowercase b to match the field bId.
     */
    public Long getbId() {
        return bId;
    }
}

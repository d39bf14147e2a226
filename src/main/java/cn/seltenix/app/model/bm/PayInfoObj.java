package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * The order of a payment handed to a pay SDK, kept until its result arrives.
 */
public class PayInfoObj implements Serializable {

    private Long dingDanID;
    private Integer orderType;

    public PayInfoObj(Long dingDanID, Integer orderType) {
        this.dingDanID = dingDanID;
        this.orderType = orderType;
    }
}

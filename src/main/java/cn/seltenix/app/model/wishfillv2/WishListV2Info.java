package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * A wish of the user's wish list.
 */
public class WishListV2Info implements Serializable {

    private Long expressionId;

    public Long getExpressionId() {
        return expressionId;
    }
}

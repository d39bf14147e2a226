package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * Full scores of the score expressions.
 */
public class WishFillExpressVersion implements Serializable {

    /**
     * Full score of the joint exam.
     */
    private Double q;
    /**
     * Full score of the college entrance exam.
     */
    private Double w;

    public Double getQ() {
        return q;
    }

    public Double getW() {
        return w;
    }
}

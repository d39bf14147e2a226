/*
 * Describes the joint exam score expression: its version number, its download url, and a min and a
 * max value held as boxed doubles.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * Version of the joint exam score expression and its download.
 */
public class WishFillJointScoreExpressionInfo implements Serializable {

    private Integer version;
    private String downloadUrl;
    /**
     * Boxed Double, so it is null when absent; using it in double arithmetic unboxes it and then
     * throws NullPointerException.
     */
    private Double minValue;
    private Double maxValue;

    public Integer getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }
}

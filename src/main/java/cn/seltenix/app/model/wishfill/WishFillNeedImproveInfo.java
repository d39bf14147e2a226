/*
 * Carries two nullable Boolean flags, one for province information and one for score. Unlike the
 * Boolean getters in WishFillExamDayResp, these return null when unset, so unboxing to boolean
 * needs a null check first.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillNeedImproveInfo implements Serializable {

    private Boolean needImproveProvinceInfo;
    private Boolean needImproveScore;

    public Boolean getNeedImproveProvinceInfo() {
        return needImproveProvinceInfo;
    }

    public Boolean getNeedImproveScore() {
        return needImproveScore;
    }

    public void setNeedImproveProvinceInfo(Boolean needImproveProvinceInfo) {
        this.needImproveProvinceInfo = needImproveProvinceInfo;
    }

    public void setNeedImproveScore(Boolean needImproveScore) {
        this.needImproveScore = needImproveScore;
    }
}

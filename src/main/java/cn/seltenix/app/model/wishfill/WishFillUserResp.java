/*
 * Wraps a user-profile response: a WishFillUserInfo in obj, a list of score segments, and a reset
 * flag whose getter reads null as false. obj and the list are returned raw and may be null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillUserResp implements Serializable {
    private Boolean needResetFlag;
    private WishFillUserInfo obj;
    private List<ScoreSegmentInfo> scoreSegmentList;

    public Boolean getNeedResetFlag() {
        return needResetFlag == null ? false : needResetFlag;
    }

    public WishFillUserInfo getObj() {
        return obj;
    }

    public List<ScoreSegmentInfo> getScoreSegmentList() {
        return scoreSegmentList;
    }

    public void setNeedResetFlag(Boolean needResetFlag) {
        this.needResetFlag = needResetFlag;
    }

    public void setObj(WishFillUserInfo obj) {
        this.obj = obj;
    }

    public void setScoreSegmentList(List<ScoreSegmentInfo> scoreSegmentList) {
        this.scoreSegmentList = scoreSegmentList;
    }
}

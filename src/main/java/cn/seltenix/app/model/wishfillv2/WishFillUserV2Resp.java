/*
 * Wraps the user profile together with the batch buffer score segments and a flag for resetting
 * local data.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.wishfill.ScoreSegmentInfo;

public class WishFillUserV2Resp implements Serializable {

    /**
     * Returned as stored, so it may be null; the profile's own getters supply defaults only once
     * it is present.
     */
    private WishFillUserV2Info obj;
    /**
     * 批次缓冲分数情况
     */
    private List<ScoreSegmentInfo> scoreSegmentList;

    public List<ScoreSegmentInfo> getScoreSegmentList() {
        return scoreSegmentList;
    }

    public void setScoreSegmentList(List<ScoreSegmentInfo> scoreSegmentList) {
        this.scoreSegmentList = scoreSegmentList;
    }

    /**
     * Declared between accessor groups; null reads as false, so a missing flag means no reset.
     */
    private Boolean needResetFlag; // 是否需要重置本地数据

    public Boolean getNeedResetFlag() {
        return null == needResetFlag ? false : needResetFlag;
    }

    public void setNeedResetFlag(Boolean needResetFlag) {
        this.needResetFlag = needResetFlag;
    }

    public WishFillUserV2Info getObj() {
        return obj;
    }

    public void setObj(WishFillUserV2Info obj) {
        this.obj = obj;
    }
}

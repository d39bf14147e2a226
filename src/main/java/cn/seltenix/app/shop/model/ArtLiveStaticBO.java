/*
 * Holds live-stream audience counters as nullable Integers with plain accessors.
 * ArtSchoolRoomVcloudInfo.getNumStr chooses one of totalTotalNum, totalNumBase or totalReserveNum
 * by room status to build its label; the other counters are not read in the code here.
 */
package cn.seltenix.app.shop.model;

/**
 * 直播统计数据
 */
public class ArtLiveStaticBO {
    private Integer maxlookNum;
    private Integer playbackNum;
    private Integer reviewNum;
    private Integer totalNum;
    /**
     * Shown as the live viewer count while the room status is 1 or 2; a null prints as "null" in
     * that label.
     */
    private Integer totalNumBase;
    private Integer totalReserveNum;
    private Integer totalTotalNum;

    public Integer getMaxlookNum() {
        return maxlookNum;
    }

    public Integer getPlaybackNum() {
        return playbackNum;
    }

    public Integer getReviewNum() {
        return reviewNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public Integer getTotalNumBase() {
        return totalNumBase;
    }

    public Integer getTotalReserveNum() {
        return totalReserveNum;
    }

    public Integer getTotalTotalNum() {
        return totalTotalNum;
    }

    public void setMaxlookNum(Integer maxlookNum) {
        this.maxlookNum = maxlookNum;
    }

    public void setPlaybackNum(Integer playbackNum) {
        this.playbackNum = playbackNum;
    }

    public void setReviewNum(Integer reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalNumBase(Integer totalNumBase) {
        this.totalNumBase = totalNumBase;
    }

    public void setTotalReserveNum(Integer totalReserveNum) {
        this.totalReserveNum = totalReserveNum;
    }

    public void setTotalTotalNum(Integer totalTotalNum) {
        this.totalTotalNum = totalTotalNum;
    }
}

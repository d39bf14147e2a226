/*
 * Holds the counters of a post or news item as boxed integers, plus a browse count already in text
 * form.
 */
package cn.seltenix.app.model.groups;

import java.io.Serializable;

/**
 * Counts of a post or a news item.
 */
public class PostStatisticalDO implements Serializable {

    private Integer browseNum;
    /**
     * Text form of the browse count, given separately from browseNum; nothing here keeps the two
     * in step.
     */
    private String browseNumStr;
    private Integer praiseNum;
    private Integer reviewNum;
    private Integer shareNum;
    private Integer likeNum;
    private Integer notLikeNum;

    public Integer getBrowseNum() {
        return browseNum;
    }

    public String getBrowseNumStr() {
        return browseNumStr;
    }

    public Integer getPraiseNum() {
        return praiseNum;
    }

    public Integer getReviewNum() {
        return reviewNum;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public Integer getNotLikeNum() {
        return notLikeNum;
    }

    /**
     * The only setter, so praiseNum is the one counter that can change after the object is built.
     */
    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }
}

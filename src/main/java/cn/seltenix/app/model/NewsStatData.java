/*
 * Base class for content items that report browse, praise, review and share counts along with
 * praise and collection flags. The counts come from two PostStatisticalDO sources.
 * postStatisticalDO wins when present, otherwise infoStatisticalDO is used, and when both are null
 * the Integer getters return null. A negative count is read as 0. getBrowseNumStr returns a
 * display string, "--" when nothing usable exists, and falls back to showBrowseNumCache when both
 * sources are null. setPraiseNum writes to the same source that getPraiseNum reads.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.groups.PostStatisticalDO;
import cn.seltenix.app.utils.ViewTextUtils;

import java.io.Serializable;

public abstract class NewsStatData implements Serializable {
    /**
     * Defaults to false, but the setters accept null, so getters may return null afterwards.
     */
    private Boolean praise = false;
    private Boolean colletion = false;
    private Long objId;
    private PostStatisticalDO postStatisticalDO;
    private PostStatisticalDO infoStatisticalDO;

    /**
     * Read only by getBrowseNumStr, and only when both statistic sources are null.
     */
    private Integer showBrowseNumCache;

    /**
     * Examples: post null with info browseNum -3 gives 0; both sources null gives null; post
     * present with a null browseNum gives null.
     */
    public Integer getBrowseNum() {
        Integer num = 0;
        PostStatisticalDO dataTarget = this.postStatisticalDO;
        if (dataTarget == null) {
            dataTarget = this.infoStatisticalDO;
            if (dataTarget == null) {
                return null;
            } else {
                num = dataTarget.getBrowseNum();
            }
        } else {
            num = dataTarget.getBrowseNum();
        }

        // Clamps negative counts to 0; a null count passes through unchanged.
        if (num != null && num < 0) {
            num = 0;
        }

        return num;
    }

    public String getBrowseNumStr() {
        String browseNumStr = "";
        PostStatisticalDO dataTarget = this.postStatisticalDO;
        if (dataTarget == null) {
            dataTarget = this.infoStatisticalDO;
            if (dataTarget == null) {
                // With no source, the cached number is shown as text, or "--" if the cache is also
                // null.
                if (showBrowseNumCache == null) {
                    return "--";
                } else {
                    return showBrowseNumCache + "";
                }
            } else {
                // For info, the ready-made string is preferred, and the number converted to text
                // is used when the string is null.
                if (this.infoStatisticalDO.getBrowseNumStr() != null) {
                    browseNumStr = this.infoStatisticalDO.getBrowseNumStr();
                } else if (this.infoStatisticalDO.getBrowseNum() != null){
                    try {
                        browseNumStr = String.valueOf(this.infoStatisticalDO.getBrowseNum());
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            // When post is present, its string is used directly with no number fallback. An empty
            // or null result becomes "--" below.
            browseNumStr = dataTarget.getBrowseNumStr();
        }

        // ViewTextUtils.isCharSequenceEmpty decides whether the text counts as empty and is
        // replaced by "--".
        if (ViewTextUtils.isCharSequenceEmpty(browseNumStr)) {
            return "--";
        } else {
            return browseNumStr;
        }
    }

    public Boolean getColletion() {
        return colletion;
    }

    public PostStatisticalDO getInfoStatisticalDO() {
        return infoStatisticalDO;
    }

    public Long getObjId() {
        return objId;
    }

    public PostStatisticalDO getPostStatisticalDO() {
        return postStatisticalDO;
    }

    public Boolean getPraise() {
        return praise;
    }

    public Integer getPraiseNum() {
        Integer num = 0;
        // Uses the same precedence as getBrowseNum: null with no source, info when only it exists,
        // and post otherwise.
        if (this.postStatisticalDO == null && this.infoStatisticalDO == null) {
            return null;
        }
        if (this.postStatisticalDO == null && this.infoStatisticalDO != null) {
            num = this.infoStatisticalDO.getPraiseNum();
        }
        // When both sources exist, post overrides the value just read from info.
        if (this.postStatisticalDO != null) {
            num = this.postStatisticalDO.getPraiseNum();
        }

        if (num != null && num < 0) {
            num = 0;
        }

        return num;
    }

    public Integer getReviewNum() {
        Integer num = 0;
        if (this.postStatisticalDO == null && this.infoStatisticalDO == null) {
            return null;
        }
        if (this.postStatisticalDO == null && this.infoStatisticalDO != null) {
            num = this.infoStatisticalDO.getReviewNum();
        }
        if (this.postStatisticalDO != null) {
            num = this.postStatisticalDO.getReviewNum();
        }

        // A negative review count is reported as 0.
        if (num != null && num < 0) {
            num = 0;
        }

        return num;
    }

    /**
     * Returns the review count plus one, or 0 when no source exists. For example, a review count
     * of 4 gives 5, and a clamped -2 gives 1.
     */
    public Integer getReviewNumPlus() {
        if (this.getReviewNum() != null) {
            return this.getReviewNum() + 1;
        }
        return 0;
    }

    public Integer getShareNum() {
        Integer num = 0;
        if (this.postStatisticalDO == null && this.infoStatisticalDO == null) {
            return null;
        }
        if (this.postStatisticalDO == null && this.infoStatisticalDO != null) {
            num = this.infoStatisticalDO.getShareNum();
        }
        if (this.postStatisticalDO != null) {
            // Post takes precedence for the share count, as it does for the other counts.
            num = this.postStatisticalDO.getShareNum();
        }

        if (num != null && num < 0) {
            num = 0;
        }

        return num;
    }

    public Integer getShowBrowseNumCache() {
        return showBrowseNumCache;
    }

    public void setColletion(Boolean colletion) {
        this.colletion = colletion;
    }

    public void setInfoStatisticalDO(PostStatisticalDO infoStatisticalDO) {
        this.infoStatisticalDO = infoStatisticalDO;
    }

    public void setObjId(Long objId) {
        this.objId = objId;
    }

    public void setPostStatisticalDO(PostStatisticalDO postStatisticalDO) {
        this.postStatisticalDO = postStatisticalDO;
    }

    public void setPraise(Boolean praise) {
        this.praise = praise;
    }

    public void setPraiseNum(Integer praiseNum) {
        // With no source the value is dropped, so getPraiseNum keeps returning null.
        if (this.postStatisticalDO == null && this.infoStatisticalDO == null) {
            return;
        }
        if (this.postStatisticalDO == null && this.infoStatisticalDO != null) {
            this.infoStatisticalDO.setPraiseNum(praiseNum);
            return;
        }
        // Writes to post when it exists, matching the source getPraiseNum reads. A stored -1 is
        // later read as 0.
        this.postStatisticalDO.setPraiseNum(praiseNum);
    }

    public void setShowBrowseNumCache(Integer showBrowseNumCache) {
        this.showBrowseNumCache = showBrowseNumCache;
    }
}

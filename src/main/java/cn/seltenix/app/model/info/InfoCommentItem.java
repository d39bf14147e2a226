/*
 * Models one comment on an info item. It holds the parent comment it answers, an optional list of
 * nested replies of the same type, and the commenter's extended profile. Most accessors return
 * stored fields as they are. getCommentUserID instead takes the user ID from the attached profile
 * when there is one. The parent comment ID has two getter and setter spellings, getPCommentID and
 * getpCommentID, and both use one field.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;
import java.util.List;

/**
 * 评论Model
 *
 */

public class InfoCommentItem implements Serializable {

    /**
     * 99 lies outside the text, picture and voice codes 1 to 3. New instances default to the text
     * code, not this one.
     */
    public static final int REPLY_INFO_TYPE_NO = 99;
    public static final int REPLY_INFO_TYPE_TEXT = 1;// 回复(资讯/问答)文字类型
    public static final int REPLY_INFO_TYPE_PIC = 2;// 回复(资讯/问答)图片类型
    public static final int REPLY_INFO_TYPE_VOICE = 3;// 回复(资讯/问答)语音类型

    private Long commentID;

    private String commentNickName;

    private Long commentUserID;

    private String content;

    /**
     * Primitive long, so an unset time reads as 0. createdOnStr is stored separately and is never
     * derived from this value.
     */
    private long createdOn;

    private String createdOnStr;

    private Long infoID;

    private String infoTitle;
    /**
     * Boxed Integer, so setReviewType(null) replaces the text default with null.
     */
    private Integer reviewType = REPLY_INFO_TYPE_TEXT;// 评论类型，默认是文本

    private Long pCommentID;

    private String pCommentNickName;

    private Long pCommentUserID;
    /**
     * 子评论列表
     */
    private List<InfoCommentItem> subCommentList;
    private UserExtendV4Info userExtend;

    public Long getCommentID() {
        return commentID;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    /**
     * An attached profile wins even when its userID is null. For example, commentUserID 5 with a
     * profile whose userID is 7 returns 7, and a profile with no userID returns null rather than
     * 5.
     */
    public Long getCommentUserID() {
        if (this.userExtend != null)
            return this.userExtend.getUserID();
        return commentUserID;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Long getInfoID() {
        return infoID;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    /**
     * Reads the same pCommentID field as getpCommentID.
     */
    public Long getPCommentID() {
        return pCommentID;
    }

    public Integer getReviewType() {
        return reviewType;
    }

    public List<InfoCommentItem> getSubCommentList() {
        return subCommentList;
    }

    public UserExtendV4Info getUserExtend() {
        return userExtend;
    }

    public Long getpCommentID() {
        return pCommentID;
    }

    public String getpCommentNickName() {
        return pCommentNickName;
    }

    public Long getpCommentUserID() {
        // userExtend holds the commenter's own data, so the replied-to user's ID is always the
        // stored pCommentUserID.
        return pCommentUserID;
    }

    public void setCommentID(Long commentID) {
        this.commentID = commentID;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public void setCommentUserID(Long commentUserID) {
        this.commentUserID = commentUserID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setInfoID(Long infoID) {
        this.infoID = infoID;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    /**
     * Writes the same field as setpCommentID; whichever is called last wins.
     */
    public void setPCommentID(Long PCommentID) {
        this.pCommentID = PCommentID;
    }

    public void setReviewType(Integer reviewType) {
        this.reviewType = reviewType;
    }

    public void setSubCommentList(List<InfoCommentItem> subCommentList) {
        this.subCommentList = subCommentList;
    }

    public void setUserExtend(UserExtendV4Info userExtend) {
        this.userExtend = userExtend;
    }

    public void setpCommentID(Long pCommentID) {
        this.pCommentID = pCommentID;
    }

    public void setpCommentNickName(String pCommentNickName) {
        this.pCommentNickName = pCommentNickName;
    }

    public void setpCommentUserID(Long pCommentUserID) {
        this.pCommentUserID = pCommentUserID;
    }
}

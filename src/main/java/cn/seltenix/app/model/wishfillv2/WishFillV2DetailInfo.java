/*
 * Serializable response container for one wish-list detail view. It bundles the user's profile,
 * school info, batch-line info, the chosen score tier, the current school's enrollment info, three
 * recommendation lists and a score-segment text. Nothing is computed here: a caller fills each
 * part through its setter, and each getter returns the stored reference unchanged, or null if it
 * was never set.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿填报2.0 获取志愿列表详情info
 */
public class WishFillV2DetailInfo implements Serializable {

    /**
     * Java serialization writes each nested object along with this one, so every non-null nested
     * object and list must itself be serializable, or writing fails with NotSerializableException.
     * WishFillV2ArchiveDetailInfo meets this.
     */
    private WishFillUserV2Info WishFillUserInfoDict;                                 //志愿填报个人信息
    private MySchInfoDictInfo mySchInfoDict;
    private WishFillProvinceBatchLineListV2Info myBatchInfoDict;                            //用户所在省份的批次线对应的批次信息
    private WishFillV2ArchiveDetailInfo myArchiveDict;                                         //当前填报选择的分档内容
    private WishFillV2SchEnrollInfo mySchEnrollDict;                                           //当前学校的招生信息
    /**
     * The three recommendation lists share one element type but are independent references, so
     * setting one leaves the others untouched.
     */
    private List<WishFillJointExamLocalV2Info> myRecommendSchList;                         //更多推荐志愿列表
    private List<WishFillJointExamLocalV2Info> myRecommendSameSchList;                         //同院校推荐
    private List<WishFillJointExamLocalV2Info> myRecommendSameProfList;                        //同专业推荐

    /**
     * The segment data is a single String, not a List, so any structure inside it is handled by
     * whoever builds and reads it.
     */
    private String scoreSegmentList;                                                        //院校批次分数详情
    public String getScoreSegmentList() {
        return scoreSegmentList;
    }

    public void setScoreSegmentList(String scoreSegmentList) {
        this.scoreSegmentList = scoreSegmentList;
    }

    public List<WishFillJointExamLocalV2Info> getMyRecommendSameSchList() {
        return myRecommendSameSchList;
    }

    public void setMyRecommendSameSchList(List<WishFillJointExamLocalV2Info> myRecommendSameSchList) {
        this.myRecommendSameSchList = myRecommendSameSchList;
    }

    public List<WishFillJointExamLocalV2Info> getMyRecommendSameProfList() {
        return myRecommendSameProfList;
    }

    public void setMyRecommendSameProfList(List<WishFillJointExamLocalV2Info> myRecommendSameProfList) {
        this.myRecommendSameProfList = myRecommendSameProfList;
    }

    public WishFillUserV2Info getWishFillUserInfoDict() {
        return WishFillUserInfoDict;
    }

    public void setWishFillUserInfoDict(WishFillUserV2Info wishFillUserInfoDict) {
        // The field name starts with an upper-case letter, so it differs from the parameter and
        // the assignment works without a this. prefix. Renaming either one to match the other
        // would make this line assign the parameter to itself.
        WishFillUserInfoDict = wishFillUserInfoDict;
    }

    public MySchInfoDictInfo getMySchInfoDict() {
        return mySchInfoDict;
    }

    public void setMySchInfoDict(MySchInfoDictInfo mySchInfoDict) {
        this.mySchInfoDict = mySchInfoDict;
    }

    public WishFillProvinceBatchLineListV2Info getMyBatchInfoDict() {
        return myBatchInfoDict;
    }

    public void setMyBatchInfoDict(WishFillProvinceBatchLineListV2Info myBatchInfoDict) {
        this.myBatchInfoDict = myBatchInfoDict;
    }

    public WishFillV2ArchiveDetailInfo getMyArchiveDict() {
        return myArchiveDict;
    }

    public void setMyArchiveDict(WishFillV2ArchiveDetailInfo myArchiveDict) {
        this.myArchiveDict = myArchiveDict;
    }

    public WishFillV2SchEnrollInfo getMySchEnrollDict() {
        return mySchEnrollDict;
    }

    public void setMySchEnrollDict(WishFillV2SchEnrollInfo mySchEnrollDict) {
        this.mySchEnrollDict = mySchEnrollDict;
    }

    public List<WishFillJointExamLocalV2Info> getMyRecommendSchList() {
        return myRecommendSchList;
    }

    public void setMyRecommendSchList(List<WishFillJointExamLocalV2Info> myRecommendSchList) {
        this.myRecommendSchList = myRecommendSchList;
    }
}

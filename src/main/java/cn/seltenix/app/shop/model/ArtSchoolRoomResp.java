/*
 * Serializable reply of the room endpoint, made of five lists: audio items, courses as
 * GoodsDetailInfo, navigation entries, recommendations and live rooms. Each getter returns the
 * stored list as it is, so a list the reply leaves out reads as null, and callers must check
 * before iterating.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 画室接口响应数据
 */
public class ArtSchoolRoomResp implements Serializable {

    private List<ArtSchoolRoomAudioInfo> audioList;
    private List<GoodsDetailInfo> courseList;
    private List<ArtSchoolRoomNavigateInfo> navigateList;
    private List<ArtSchoolRoomRecommendInfo> recommendList;

    public List<ArtSchoolRoomVcloudInfo> getVcloudList() {
        return vcloudList;
    }

    public void setVcloudList(List<ArtSchoolRoomVcloudInfo> vcloudList) {
        this.vcloudList = vcloudList;
    }

    /**
     * Declared after its accessors; field position has no effect in Java, and it holds the live
     * room entries.
     */
    private List<ArtSchoolRoomVcloudInfo> vcloudList;

    public List<ArtSchoolRoomAudioInfo> getAudioList() {
        return audioList;
    }

    public List<GoodsDetailInfo> getCourseList() {
        return courseList;
    }

    public List<ArtSchoolRoomNavigateInfo> getNavigateList() {
        return navigateList;
    }

    public List<ArtSchoolRoomRecommendInfo> getRecommendList() {
        return recommendList;
    }

    public void setAudioList(List<ArtSchoolRoomAudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setCourseList(List<GoodsDetailInfo> courseList) {
        this.courseList = courseList;
    }

    public void setNavigateList(List<ArtSchoolRoomNavigateInfo> navigateList) {
        this.navigateList = navigateList;
    }

    public void setRecommendList(List<ArtSchoolRoomRecommendInfo> recommendList) {
        this.recommendList = recommendList;
    }
}

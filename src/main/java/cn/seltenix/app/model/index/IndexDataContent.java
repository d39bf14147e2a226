/*
 * Serializable bag of ten independent lists that together form one index payload: access entries,
 * columns, two lists of goods details, groups, info items, banner images, posts, search strings
 * and user extension entries. Every getter returns the stored list reference and every setter
 * replaces it. A list is therefore null until its setter runs, and changes made through a returned
 * list are seen by this object. No field depends on another, and nothing here validates, orders or
 * deduplicates the entries.
 */
package cn.seltenix.app.model.index;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.shop.model.GoodsDetailInfo;

import java.io.Serializable;
import java.util.List;

public class IndexDataContent implements Serializable {
    private List<AccessInfo> accessDOs;
    private List<ColumnInfo> columnDOs;
    /**
     * courseList and ebookList share the element type GoodsDetailInfo, so the type alone does not
     * tell them apart; code filling this object must choose the setter by the list an entry
     * belongs to.
     */
    private List<GoodsDetailInfo> courseList;
    private List<GoodsDetailInfo> ebookList;
    private List<GroupsInfo> groupDOs;
    private List<InfoListItem> infoDOs;
    private List<BannerImageInfo> pictureStoreDOs;
    private List<PostInfo> postDOs;
    /**
     * Unlike the other lists, search holds plain strings rather than model objects.
     */
    private List<String> search;
    private List<UserExtendDO> userExtendDOs;

    public List<AccessInfo> getAccessDOs() {
        return accessDOs;
    }

    public List<ColumnInfo> getColumnDOs() {
        return columnDOs;
    }

    public List<GoodsDetailInfo> getCourseList() {
        return courseList;
    }

    public List<GoodsDetailInfo> getEbookList() {
        return ebookList;
    }

    public List<GroupsInfo> getGroupDOs() {
        return groupDOs;
    }

    public List<InfoListItem> getInfoDOs() {
        return infoDOs;
    }

    public List<BannerImageInfo> getPictureStoreDOs() {
        return pictureStoreDOs;
    }

    public List<PostInfo> getPostDOs() {
        return postDOs;
    }

    public List<String> getSearch() {
        return search;
    }

    public List<UserExtendDO> getUserExtendDOs() {
        return userExtendDOs;
    }

    public void setAccessDOs(List<AccessInfo> accessDOs) {
        this.accessDOs = accessDOs;
    }

    public void setColumnDOs(List<ColumnInfo> columnDOs) {
        this.columnDOs = columnDOs;
    }

    public void setCourseList(List<GoodsDetailInfo> courseList) {
        this.courseList = courseList;
    }

    public void setEbookList(List<GoodsDetailInfo> ebookList) {
        this.ebookList = ebookList;
    }

    public void setGroupDOs(List<GroupsInfo> groupDOs) {
        this.groupDOs = groupDOs;
    }

    public void setInfoDOs(List<InfoListItem> infoDOs) {
        this.infoDOs = infoDOs;
    }

    public void setPictureStoreDOs(List<BannerImageInfo> pictureStoreDOs) {
        this.pictureStoreDOs = pictureStoreDOs;
    }

    public void setPostDOs(List<PostInfo> postDOs) {
        this.postDOs = postDOs;
    }

    public void setSearch(List<String> search) {
        this.search = search;
    }

    public void setUserExtendDOs(List<UserExtendDO> userExtendDOs) {
        this.userExtendDOs = userExtendDOs;
    }
}

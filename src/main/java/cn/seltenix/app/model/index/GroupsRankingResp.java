/*
 * Serializable holder pairing a list of group entries with a list of banner images; both lists are
 * stored and returned by reference with no copying, and each stays null until its setter runs.
 */
package cn.seltenix.app.model.index;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.groups.GroupsInfo;

import java.io.Serializable;
import java.util.List;

public class GroupsRankingResp implements Serializable {
    private List<GroupsInfo> groupList;
    private List<BannerImageInfo> picList;

    public List<GroupsInfo> getGroupList() {
        return groupList;
    }

    public List<BannerImageInfo> getPicList() {
        return picList;
    }

    public void setGroupList(List<GroupsInfo> groupList) {
        this.groupList = groupList;
    }

    public void setPicList(List<BannerImageInfo> picList) {
        this.picList = picList;
    }
}

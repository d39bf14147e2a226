/*
 * Serializable response holder that combines paging data with a list of banner images and a list
 * of user extension entries. The three fields are set and read independently, the lists are kept
 * by reference, and each field stays null until its setter is called.
 */
package cn.seltenix.app.model.index;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

public class UserRankingResp implements Serializable {
    private PageInfo page;
    private List<BannerImageInfo> picList;
    private List<UserExtendDO> userList;

    public PageInfo getPage() {
        return page;
    }

    public List<BannerImageInfo> getPicList() {
        return picList;
    }

    public List<UserExtendDO> getUserList() {
        return userList;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public void setPicList(List<BannerImageInfo> picList) {
        this.picList = picList;
    }

    public void setUserList(List<UserExtendDO> userList) {
        this.userList = userList;
    }
}

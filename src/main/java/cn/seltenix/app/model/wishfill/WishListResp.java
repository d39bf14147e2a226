/*
 * Answers a wish list request with two separate lists of WishListInfo, one for joint exam wishes
 * and one for school exam wishes; either stays null if never set.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿列表响应
 */
public class WishListResp implements Serializable {

    /**
     * Both lists are stored and returned as the same references the caller passes in, with no
     * copying.
     */
    private List<WishListInfo> jointWishList; //联考志愿列表
    private List<WishListInfo> schoolWishList;   //校考志愿列表

    public List<WishListInfo> getJointWishList() {
        return jointWishList;
    }

    public List<WishListInfo> getSchoolWishList() {
        return schoolWishList;
    }

    public void setJointWishList(List<WishListInfo> jointWishList) {
        this.jointWishList = jointWishList;
    }

    public void setSchoolWishList(List<WishListInfo> schoolWishList) {
        this.schoolWishList = schoolWishList;
    }
}

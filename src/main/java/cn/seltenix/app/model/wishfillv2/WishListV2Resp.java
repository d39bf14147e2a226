/*
 * Splits WishListV2Info entries into a jointly run professions list and a list of the other
 * professions, and either list is null until set.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿模块v2获取志愿表返回数据
 */
public class WishListV2Resp implements Serializable {

    /**
     * 联办专业详情
     */
    private List<WishListV2Info> jointWishList;
    /**
     * 其他专业详情
     */
    private List<WishListV2Info> schoolWishList;

    public List<WishListV2Info> getJointWishList() {
        return jointWishList;
    }

    /**
     * The setter stores the reference it is given, without copying it.
     */
    public void setJointWishList(List<WishListV2Info> jointWishList) {
        this.jointWishList = jointWishList;
    }

    public List<WishListV2Info> getSchoolWishList() {
        return schoolWishList;
    }

    public void setSchoolWishList(List<WishListV2Info> schoolWishList) {
        this.schoolWishList = schoolWishList;
    }
}

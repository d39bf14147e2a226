/*
 * Serializable holder that pairs a group number and a type, which is 1 unless set, with a list of
 * WishListInfo entries; its accessors store and return values directly, the list included, with no
 * null defaults.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillProgramInfo  implements Serializable {
    private Long groupNum;
    private int type = 1;
    private List<WishListInfo> wishList;

    public Long getGroupNum() {
        return groupNum;
    }

    public int getType() {
        return type;
    }

    public List<WishListInfo> getWishList() {
        return wishList;
    }

    public void setGroupNum(Long groupNum) {
        this.groupNum = groupNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWishList(List<WishListInfo> wishList) {
        this.wishList = wishList;
    }
}

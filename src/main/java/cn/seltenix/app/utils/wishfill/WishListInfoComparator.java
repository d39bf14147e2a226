/*
 * Orders wish-list entries by batch, then school id, then profession id, using each getter's own
 * compareTo. All three values must be non-null.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillWishListInfo;

import java.util.Comparator;

final class WishListInfoComparator implements Comparator<WishFillWishListInfo> {

    @Override
    public int compare(WishFillWishListInfo o1, WishFillWishListInfo o2) {
        // If two entries share a batch and a school, their profession ids decide. Otherwise the
        // first field that differs decides.
        if (o1.getBatch().compareTo(o2.getBatch()) == 0) {// 同批次，看学校
            if (o1.getSchoolID().compareTo(o2.getSchoolID()) == 0) {
                return o1.getProfID().compareTo(o2.getProfID());
            } else {

                return o1.getSchoolID().compareTo(o2.getSchoolID());
            }
        } else {
            return o1.getBatch().compareTo(o2.getBatch());
        }
    }
}

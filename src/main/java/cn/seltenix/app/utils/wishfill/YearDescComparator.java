/*
 * Orders score lines by year with larger years first. A null element or null year on either side
 * makes the pair compare as equal, so such entries are not ordered against dated ones by this
 * comparator.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;

import java.util.Comparator;

final class YearDescComparator implements Comparator<WishFillProvinceScoreListInfo> {

    @Override
    public int compare(WishFillProvinceScoreListInfo o1, WishFillProvinceScoreListInfo o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        Integer o1Year = o1.getYear();
        Integer o2Year = o2.getYear();
        if (o1Year == null || o2Year == null) {
            return 0;
        }
        if (o1Year > o2Year) {
            return -1;
        } else if (o1Year < o2Year) {
            return 1;
        }
        return 0;
    }
}

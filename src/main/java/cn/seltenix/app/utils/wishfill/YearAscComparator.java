package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;

import java.util.Comparator;

/**
 * Despite its name, this orders years descending, so larger years sort first. Null years sort
 * before non-null years and compare equal to each other.
 */
final class YearAscComparator implements Comparator<WishFillProvinceScoreListInfo> {

    @Override
    public int compare(WishFillProvinceScoreListInfo o1, WishFillProvinceScoreListInfo o2) {
        Integer o1Num = o1.getYear();
        Integer o2BOrderNum = o2.getYear();
        if (o1Num == null) {
            return o2BOrderNum == null ? 0 : -1;
        } else if (o2BOrderNum == null) {
            return 1;
        }
        if (o1Num > o2BOrderNum) {
            return -1;
        } else if (o1Num < o2BOrderNum) {
            return 1;
        }
        return 0;
    }
}

package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;

import java.util.Comparator;

/**
 * Despite its name, this orders years descending, so larger years sort first. A null first year
 * compares equal; a null second year sorts after.
 */
final class YearAscComparator implements Comparator<WishFillProvinceScoreListInfo> {

    @Override
    public int compare(WishFillProvinceScoreListInfo o1, WishFillProvinceScoreListInfo o2) {
        Integer o1Num = o1.getYear();
        Integer o2BOrderNum = o2.getYear();
        if (o1Num == null) {
            return 0;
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

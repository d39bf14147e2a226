package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;

import java.util.Comparator;

/**
 * Ascending by batch order number using Integer.compareTo. A null first number returns 1; a
 * null second with a non-null first compares equal.
 */
final class BatchOrderComparator implements Comparator<WishFillProvinceBatchLineListInfo> {

    @Override
    public int compare(WishFillProvinceBatchLineListInfo o1, WishFillProvinceBatchLineListInfo o2) {
        Integer o1BOrderNum = o1.getBatchOrderNum();
        Integer o2BOrderNum = o2.getBatchOrderNum();
        if (o1BOrderNum != null) {
            if (o2BOrderNum != null) {
                return o1BOrderNum.compareTo(o2BOrderNum);
            }
            return 0;
        }
        return 1;
    }
}

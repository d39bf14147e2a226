package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;

import java.util.Comparator;

/**
 * Ascending by batch order number using Integer.compareTo. Entries without a number sort after
 * those with one; two entries without a number compare equal.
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
            return -1;
        }
        return o2BOrderNum == null ? 0 : 1;
    }
}

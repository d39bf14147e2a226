package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.Comparator;

/**
 * 概率排序辅助类-降序排列
 */
final class ProbabilityDescComparator implements Comparator<WishFillLocalDataInfo> {
    /**
     * Descending by probability, via the swapped compareTo. A null first probability returns 1; a
     * null second with a non-null first compares equal.
     */
    @Override
    public int compare(WishFillLocalDataInfo o1, WishFillLocalDataInfo o2) {
        Double o1Prob = o1.getProbability();
        Double o2Prob = o2.getProbability();
        if (o1Prob != null) {
            if (o2Prob != null) {
                return o2Prob.compareTo(o1Prob);
            }
            return 0;
        }
        return 1;
    }
}

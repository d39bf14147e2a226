package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.Comparator;

/**
 * 概率排序辅助类-降序排列
 */
final class ProbabilityDescComparator implements Comparator<WishFillLocalDataInfo> {
    /**
     * Descending by probability, via the swapped compareTo. Items without a probability sort last
     * and compare equal to each other.
     */
    @Override
    public int compare(WishFillLocalDataInfo o1, WishFillLocalDataInfo o2) {
        Double o1Prob = o1.getProbability();
        Double o2Prob = o2.getProbability();
        if (o1Prob != null) {
            if (o2Prob != null) {
                return o2Prob.compareTo(o1Prob);
            }
            return -1;
        }
        return o2Prob == null ? 0 : 1;
    }
}

package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.Comparator;

/**
 * Ascending by probability. Items with a null probability sort after all others; two null
 * probabilities compare equal.
 */
final class ProbabilityAscComparator implements Comparator<WishFillLocalDataInfo> {

    @Override
    public int compare(WishFillLocalDataInfo o1, WishFillLocalDataInfo o2) {
        Double o1Prob = o1.getProbability();
        Double o2Prob = o2.getProbability();
        if (o1Prob != null) {
            if (o2Prob != null) {
                return o1Prob.compareTo(o2Prob);
            }
            return -1;
        }
        return o2Prob == null ? 0 : 1;
    }
}

package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.Comparator;

/**
 * Ascending by probability. A null first probability returns 1 whatever the second is; a null
 * second with a non-null first compares equal.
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
            return 0;
        }
        return 1;
    }
}

package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.Comparator;

/**
 * Descending by competition degree, via the swapped compareTo. Null values sort last; two nulls
 * compare equal.
 */
final class CompetitionDegreeDescComparator implements Comparator<WishFillLocalDataInfo> {

    @Override
    public int compare(WishFillLocalDataInfo o1, WishFillLocalDataInfo o2) {
        Double o1CompetitionDegree = o1.getCompetitionDegree();
        Double o2CompetitionDegree = o2.getCompetitionDegree();
        if (o1CompetitionDegree != null) {
            if (o2CompetitionDegree != null) {
                return o2CompetitionDegree.compareTo(o1CompetitionDegree);
            }
            return -1;
        }
        return o2CompetitionDegree == null ? 0 : 1;
    }
}

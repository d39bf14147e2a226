/*
 * Orders wish-fill items by probability, highest first, by comparing the second item's value
 * against the first's. The search fragment uses it to sort its merged results.
 */
package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.Comparator;

class ProbabilitySortComparator implements Comparator<WishFillLocalDataInfo> {
    final WishFillSearchFragment fragment;

    ProbabilitySortComparator(WishFillSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(WishFillLocalDataInfo o1, WishFillLocalDataInfo o2) {
        // 降序排序，概率高的排在前面
        return o2.getProbability().compareTo(o1.getProbability());
    }
}

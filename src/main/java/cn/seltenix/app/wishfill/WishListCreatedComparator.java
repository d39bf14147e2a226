/*
 * Orders wish lists by their creation string, newest first.
 */
package cn.seltenix.app.wishfill;

import cn.seltenix.app.model.wishfill.WishListInfo;

import java.util.Comparator;

class WishListCreatedComparator implements Comparator<WishListInfo> {
    final WishProgramAdapter adapter;

    WishListCreatedComparator(WishProgramAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(WishListInfo o1, WishListInfo o2) {
        //按时间倒叙排列
        String createdOnStrO1 = o1.getCreatedOnStr();
        String createdOnStrO2 = o2.getCreatedOnStr();
        // The arguments are reversed to give descending order. For example "b" sorts before "a".
        // Time order holds only as far as the string's lexical order matches it.
        return createdOnStrO2.compareTo(createdOnStrO1);
    }
}

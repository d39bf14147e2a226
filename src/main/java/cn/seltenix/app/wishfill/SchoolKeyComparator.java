/*
 * Sorts school items by their sort key in ascending order.
 */
package cn.seltenix.app.wishfill;

import cn.seltenix.app.model.wishfill.SchoolInfoResp;

import java.util.Comparator;

class SchoolKeyComparator implements Comparator<SchoolInfoResp.SchoolInfoItem> {
    final SchoolSearchAdapter adapter;

    SchoolKeyComparator(SchoolSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(SchoolInfoResp.SchoolInfoItem lhs, SchoolInfoResp.SchoolInfoItem rhs) {
        // Delegates to the key's compareTo, so lhs.getKey() must be non-null.
        return lhs.getKey().compareTo(rhs.getKey());
    }
}

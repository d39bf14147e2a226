/*
 * Turns a school's type records into their names, ordered for display.
 */
package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.seltenix.app.model.school.SchoolTypeCompareInfo;

/**
 * 院校主页的类型标签
 */
public class CartBadgeUtils {

    /**
     * 院校所属类型的名称，按 displayOrder 从小到大（无序号的排在后面）；null 原样返回 null
     */
    public static List<String> toList(List<SchoolTypeCompareInfo> types) {
        if (types == null) return null;
        List<SchoolTypeCompareInfo> sorted = new ArrayList<>();
        for (SchoolTypeCompareInfo t : types) {
            // Null entries and blank names are dropped, so the list can be shorter than the input,
            // and it is empty rather than null when none remain.
            if (t != null && t.getTypeName() != null && t.getTypeName().length() > 0) sorted.add(t);
        }
        Collections.sort(sorted, new Comparator<SchoolTypeCompareInfo>() {
            @Override
            public int compare(SchoolTypeCompareInfo a, SchoolTypeCompareInfo b) {
                // A missing displayOrder counts as Integer.MAX_VALUE and sorts last, e.g. orders
                // 2, null, 1 give the names in order 1, 2, null; the sort is stable, so ties keep
                // input order.
                int x = a.getDisplayOrder() == null ? Integer.MAX_VALUE : a.getDisplayOrder();
                int y = b.getDisplayOrder() == null ? Integer.MAX_VALUE : b.getDisplayOrder();
                return Integer.compare(x, y);
            }
        });
        List<String> names = new ArrayList<>();
        for (SchoolTypeCompareInfo t : sorted) names.add(t.getTypeName());
        return names;
    }
}

package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * No arguments gives null, and a single list is returned as is, even if null. Otherwise a new
     * list joins them in order and skips nulls.
     */
    public static <T> List concat(List<T>... lists) {
        if (lists.length == 0) {
            return null;
        }
        if (lists.length == 1) {
            return lists[0];
        }

        List result = new ArrayList();
        for (List<T> list : lists) {
            if (list != null) {
                result.addAll(list);
            }
        }

        return result;
    }
}

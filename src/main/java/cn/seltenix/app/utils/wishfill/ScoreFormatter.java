package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;

import java.util.List;

/**
 * Helpers of the V2 wish-fill screens.
 */
public class ScoreFormatter {

    /**
     * The records' ids as text, in list order.
     */
    public static String[] toIdArray(List<? extends WishFillV2LocalDataInfo> list) {
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(list.get(i).getId());
        }
        return ids;
    }
}

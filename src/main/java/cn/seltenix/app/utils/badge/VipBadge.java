/*
 * Shows or hides a VIP badge on an ImageView. showVipBadge reads the identify flag and VIP grade
 * from the UserInfoCache singleton and passes them to updateVipBadge. updateVipBadge hides the
 * view unless the identify flag is exactly 1, and otherwise picks one of three badge images by
 * grade.
 */
package cn.seltenix.app.utils.badge;

import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.core.UserInfoCache;

/**
 * VIP角标
 */
public class VipBadge {


    public static void showVipBadge(ImageView ivVipBadge) {

        int identifyFlag = UserInfoCache.getInstance().getIdentifyFlag();
        int vipGrade = UserInfoCache.getInstance().getVipGrade();

        updateVipBadge(identifyFlag, vipGrade, ivVipBadge);
    }

    /**
     * A null view is ignored, so callers may pass a view that was never inflated.
     */
    public static void updateVipBadge(Integer identifyFlag, Integer vipType, ImageView ivVipBadge) {
        if (ivVipBadge == null) {
            return;
        }
        // The view is hidden for a null flag and for every value other than 1, such as 0 or 2.
        if (identifyFlag == null || identifyFlag != 1) {
            ivVipBadge.setVisibility(View.GONE);
            return;
        }

        ivVipBadge.setVisibility(View.VISIBLE);
        // A null grade, and any grade other than 2 or 3, falls back to the grade-1 image, so grade
        // 5 shows ic_vip_1.
        if (vipType == null || 1 == vipType) {
            ivVipBadge.setImageResource(R.mipmap.ic_vip_1);
        } else if (2 == vipType) {
            ivVipBadge.setImageResource(R.mipmap.ic_vip_2);

        } else if (3 == vipType) {
            ivVipBadge.setImageResource(R.mipmap.ic_vip_3);
        } else {
            ivVipBadge.setImageResource(R.mipmap.ic_vip_1);

        }
    }
}

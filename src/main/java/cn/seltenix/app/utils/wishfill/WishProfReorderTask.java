/*
 * Renumbers a school's professions in list order. For each prof it builds a WishFillDelInfo with a
 * combined show order, and the id too when logged in, then stores the new position locally. The
 * full list goes to WishFillWishUtils.deleteWishList with the same user id.
 */
package cn.seltenix.app.utils.wishfill;

import android.util.Log;

import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业重新排序的任务
 */
final class WishProfReorderTask implements Runnable {

    final List profs;
    final Long userId;

    WishProfReorderTask(List profs, Long userId) {
        this.profs = profs;
        this.userId = userId;
    }

    @Override
    public void run() {
        final List<WishFillDelInfo> delList = new ArrayList<>();

        for (int i = 0; i < profs.size(); i++) {
            WishFillWishProfInfo prof = (WishFillWishProfInfo) profs.get(i);
            WishFillDelInfo info = new WishFillDelInfo();
            // The server id is set only for a positive user id. The wish-list id is parsed as a
            // number, so a non-numeric string throws NumberFormatException.
            if (userId != null && userId > 0) {
                info.setId(Long.valueOf(prof.getWishListId()));
            }
            // 模式 学校*10000 + 专业序号
            int showOrderNum = prof.getSchShowOrder() * 10000 + i + 1;
            Log.d("专业调换后的顺序", showOrderNum + ";" + (i + 1) + ";" + prof.getExpressionId());
            info.setShowOrder(showOrderNum);
            delList.add(info);
            // 更新本地
            WishFillWishListDao.updateProfShowOrder(userId, prof.getExpressionId(), i + 1);
        }
        WishFillWishUtils.deleteWishList(delList, userId);
    }
}

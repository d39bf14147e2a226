/*
 * Renumbers schools in list order. For every profession of every school it builds a
 * WishFillDelInfo with the expression id, a combined show order and, when logged in, the server
 * id. It stores the school's new position locally, then passes the whole list to
 * WishFillWishUtils.deleteWishList.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按学校顺序更新志愿排序的任务
 */
final class WishSchoolDeleteTask implements Runnable {


    final List schools;
    final Long userId;


    WishSchoolDeleteTask(List schools, Long userId) {
        this.schools = schools;
        this.userId = userId;
    }

    @Override
    public void run() {
        final List<WishFillDelInfo> delList = new ArrayList<>();

        for (int i = 0; i < schools.size(); i++) {
            WishFillWishSchoolInfo school = (WishFillWishSchoolInfo) schools.get(i);
            // Each school's profList is read element by element. A null profList would throw here.
            for (int j = 0; j < school.getProfList().size(); j++) {
                WishFillWishProfInfo prof = (WishFillWishProfInfo) school.getProfList().get(j);
                WishFillDelInfo info = new WishFillDelInfo();
                info.setExpressionId(prof.getExpressionId());
                if (userId != null && userId > 0) {
                    // The server id is set only for a positive user id. A wish-list id that is not
                    // numeric throws NumberFormatException.
                    info.setId(Long.parseLong(prof.getWishListId()));
                }
                // For example, the second school (i = 1) with profession order 4 gives 2 * 10000 +
                // 4 = 20004. Locally the school position is stored as 2.
                info.setShowOrder((i + 1) * 10000 + prof.getProfShowOrder());
                delList.add(info);

                // 更新本地
                WishFillWishListDao.updateSchShowOrder(userId, prof.getExpressionId(), i + 1);
            }
        }

        // One call carries every profession of every school, built in school order and then
        // profession order.
        WishFillWishUtils.deleteWishList(delList, userId);
    }
}

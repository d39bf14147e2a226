/*
 * Runnable that collects the wish-list ids of every entry and sends them in one batch delete
 * request. WishListSyncCallback reads this task's callback and group id to update local data
 * afterwards.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步删除所有志愿的网络请求任务
 */
final class WishListSyncTask implements Runnable {

    final List wishList;
    final SuccessCallback callback;
    /**
     * The user id given to clearWishList, always positive on this path. The callback uses it to
     * delete the matching local rows.
     */
    final Long groupId;

    WishListSyncTask(List wishList, SuccessCallback callback, Long groupId) {
        this.wishList = wishList;
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        Type type = new WishFillResponseType(this).getType();

        Map<String, Object> body = new HashMap<>();
        List<Object> idList = new ArrayList<>();
        // Every element must be a non-null WishFillWishListInfo. The ids go into idList in list
        // order.
        for (int i = 0; i < wishList.size(); i++) {
            WishFillWishListInfo li = (WishFillWishListInfo) wishList.get(i);
            idList.add(li.getWishListId());
        }
        body.put("idList", idList);

        // Tag 0. The WishFillResponseType built above sets how the reply is parsed.
        ApiClient.request(ReqApi.WishApi.BATCHDELETE, body, type, 0, new WishListSyncCallback(this));
    }
}

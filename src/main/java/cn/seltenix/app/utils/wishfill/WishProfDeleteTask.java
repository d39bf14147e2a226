/*
 * Runnable that collects the wish-list ids of the given professions and sends them in one batch
 * delete request. WishProfDeleteCallback then reads this task's profs, callback and group id to
 * reset the local rows once the server reports success.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除某个专业的任务
 */
final class WishProfDeleteTask implements Runnable {

    final List profs;
    final SuccessCallback callback;
    /**
     * The user id given to deleteWishProfs, always positive on this path.
     */
    final Long groupId;

    WishProfDeleteTask(List profs, SuccessCallback callback, Long groupId) {
        this.profs = profs;
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        Type type = new WishProfDeleteType(this).getType();

        Map<String, Object> body = new HashMap<>();

        final List<Object> idList = new ArrayList<>();
        for (int i = 0; i < profs.size(); i++) {
            WishFillWishProfInfo prof = (WishFillWishProfInfo) profs.get(i);
            // Null entries add no id. The callback skips them too.
            if (prof == null) {
                continue;
            }
            idList.add(prof.getWishListId());
        }
        body.put("idList", idList);

        // Tag 0. The reply is parsed as a plain RespDataBase through WishProfDeleteType.
        ApiClient.request(ReqApi.WishApi.BATCHDELETE, body, type, 0, new WishProfDeleteCallback(this));
    }
}

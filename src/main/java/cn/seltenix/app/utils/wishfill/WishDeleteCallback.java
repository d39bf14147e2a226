/*
 * Response listener that opens the wish list for the user id it holds once the server reports
 * success. Null or unsuccessful responses and errors do nothing.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

final class WishDeleteCallback implements ResponseListener {
    /**
     * May be null. It is passed unchanged to WishFillWishUtils.openWishFillWishList.
     */
    final Long userId;

    WishDeleteCallback(Long userId) {
        this.userId = userId;
    }

    @Override
    public void onResponse(Map<String, Object> headers, final RespDataBase resp, int tag) {
        if (resp == null) return;
        if (resp.isSuccess()) {
            WishFillWishUtils.openWishFillWishList(userId);
        }
    }

    @Override
    public void onError(final int tag, final String exMessage, int code) {

    }
}

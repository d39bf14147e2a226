/*
 * Runnable that posts the add-to-bookshelf request for the book being read, sending its goodsId
 * and parsing the reply as user extension info.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 加入书架请求
 */
class EbookReadRequestRunnable implements Runnable {

    final EbookReadActivity activity;

    EbookReadRequestRunnable(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Type type = new EbookReadUserTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", activity.ebookInfo.getGoodsId());
        // The last argument, 4002, comes back as reqType in the activity's response callback.
        activity.doPost(false, ReqApi.ShopApi.MYBOOKSHELFADD, params, type, 4002);
    }
}

package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Background report of one play of a course (its goods id) to the goods view counter. The count
 * is fire-and-forget: the answer and any error are ignored.
 */
final class SearchTextTask implements Runnable, ResponseListener {
    final String goodsId;

    SearchTextTask(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        ApiClient.request(ReqApi.ShopApi.GOODSVIEWADD, params, null, 0, this);
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase data, int requestCode) {
    }

    @Override
    public void onError(int statusCode, String err, int requestCode) {
    }
}

/*
 * Turns a comma-separated id string into a list of longs and posts it as sIds to the service-order
 * API. The reply is parsed as RespDataBase<BuyServiceResp> and handed to BuyServiceCallback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.widget.webview.WebPageListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BuyServiceRequest implements Runnable {
    final String ids;
    final WebPageListener webView;
    final String tag;

    BuyServiceRequest(String ids, WebPageListener webView, String tag) {
        this.ids = ids;
        this.webView = webView;
        this.tag = tag;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        List<Long> serviceIds = new ArrayList<>();
        // Parts are not trimmed: "12,34" gives [12, 34], but "12, 34" fails on " 34" and the catch
        // below drops the whole order. An empty string gives one empty part, which fails the same
        // way.
        String[] idParts = ids.split(",");

        // Give up on the whole request if any id is not a number
        try {
            for (String idStr : idParts) {
                Long id = Long.parseLong(idStr);
                serviceIds.add(id);
            }
        } catch (Exception e) {
            return;
        }

        params.put("sIds", serviceIds);
        Type buyType = new BuyServiceToken(this).getType();
        ApiClient.request(ReqApi.UserApi.ADDSERVICEORDER, params, buyType, 0, new BuyServiceCallback(this));
    }
}

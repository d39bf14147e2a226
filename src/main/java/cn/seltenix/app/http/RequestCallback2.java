package cn.seltenix.app.http;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 异步回调，处理请求的响应与失败
 */
final class RequestCallback2 implements Callback {

    final String url;

    final Map params;

    final Type responseType;

    final String tag;

    final String key;

    final int requestCode;

    final int id;

    final ProgressListener listener;

    final long startTime;

    final Map headers;

    RequestCallback2(String url, Map params, Type responseType, String tag, String key,
                           int requestCode, int id, ProgressListener listener,
                           long startTime, Map headers) {
        this.url = url;
        this.params = params;
        this.responseType = responseType;
        this.tag = tag;
        this.key = key;
        this.requestCode = requestCode;
        this.id = id;
        this.listener = listener;
        this.startTime = startTime;
        this.headers = headers;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        final String error = e != null ? e.getMessage() : "null";
        ApiClient.logRequest(url, error, startTime);
        listener.onError(404, "", id);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            final String body;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            } else {
                body = null;
            }
            ApiClient.logRequest(url, null, startTime);
            boolean validBody = body != null && body.startsWith("{");
            if (validBody) {
                if (listener instanceof ResponseListener) {
                    RespDataBase resp = JsonUtils.fromJsonResp(body, responseType);
                    listener.onResponse(headers, resp, id);
                }
            } else {
                listener.onError(500, "当前网络不太稳定哦~", id);
            }
        } else {
            // 请求失败
            final String error = "responseCode:" + response.code();
            ApiClient.logRequest(url, error, startTime);
            listener.onError(response.code(), "", id);
            response.close();
        }
    }
}

/*
 * Turns the outcome of one OkHttp call into a single listener call tagged with requestCode, after
 * logging the url, any error text and the start time through ApiClient.logRequest. A transport
 * failure becomes error 404, and a non-2xx status is passed on as its own code. A 2xx reply that
 * is missing or does not look like JSON becomes error 500 with a network message. A JSON-looking
 * body is parsed into responseType and handed, together with parameters, to the listener.
 */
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
final class FileUploadCallback implements Callback {

    final String url;

    final Map requestParams;

    final Type responseType;

    final String fileName;

    final String localPath;

    final int autoScaleSize;

    final int requestCode;

    final ProgressListener listener;

    final long startTime;

    final Map parameters;

    FileUploadCallback(String url, Map requestParams, Type responseType, String fileName, String localPath,
                           int autoScaleSize, int requestCode, ProgressListener listener,
                           long startTime, Map parameters) {
        this.url = url;
        this.requestParams = requestParams;
        this.responseType = responseType;
        this.fileName = fileName;
        this.localPath = localPath;
        this.autoScaleSize = autoScaleSize;
        this.requestCode = requestCode;
        this.listener = listener;
        this.startTime = startTime;
        this.parameters = parameters;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // The exception may be null here, so the text "null" is logged in its place.
        final String error = e != null ? e.getMessage() : "null";
        ApiClient.logRequest(url, error, startTime);
        // The failure's message only reaches the log; the listener always gets 404 with an empty
        // message.
        listener.onError(404, "", requestCode);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            final String body;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body and closes it, so this branch needs no separate
                // close.
                body = responseBody.string();
            } else {
                body = null;
            }
            ApiClient.logRequest(url, null, startTime);
            // Only a body starting with "{" is parsed; an empty body or an HTML error page takes
            // the 500 path.
            boolean validBody = body != null && body.startsWith("{");
            if (validBody) {
                // A listener that is not a ResponseListener gets no call for a valid body.
                if (listener instanceof ResponseListener) {
                    RespDataBase resp = JsonUtils.fromJsonResp(body, responseType);
                    listener.onResponse(parameters, resp, requestCode);
                }
            } else {
                listener.onError(500, "当前网络不太稳定哦~", requestCode);
            }
        } else {
            // 请求失败
            final String error = "responseCode:" + response.code();
            ApiClient.logRequest(url, error, startTime);
            listener.onError(response.code(), "", requestCode);
            // This branch never reads the body, so the response is closed here to release it.
            response.close();
        }
    }
}

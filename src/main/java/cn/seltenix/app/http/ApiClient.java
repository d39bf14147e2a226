/*
 * Sends the app's HTTP calls through OkHttp and turns each outcome into listener callbacks.
 * doRequest, both requestText overloads and uploadFile first check whether they run on the main
 * thread; if they do, they hand their arguments to a task on BackgroundExecutor and return.
 * Otherwise they lazily build the shared httpClient with 30-second timeouts, and build the body or
 * URL with buildSignedBody, toFormBody or buildSignedUrl. buildRequest then adds the common
 * device, session and location headers. Responses may be unwrapped from a quoted string and are
 * delivered as raw JSON, a parsed RespDataBase or plain text, while failures go through logError
 * and onError, mostly only when the activity captured at the start is still current.
 */
package cn.seltenix.app.http;


import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageCacheUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringEscapeUtils;

public class ApiClient {
   
    /**
     * Media type given to the file part of every multipart upload built in uploadFile.
     */
    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
    /**
     * Shared client, built on first use by whichever request path reaches its null check first and
     * then reused by doRequest, requestText and uploadFile; downloadFile builds its own client
     * instead.
     */
    private static OkHttpClient httpClient = null;
    
    /** 非立即模式请求,界面不可见时不回调 */
    public static void request(String requrl, Map<String, Object> parameters, final Type responseType,
            final int requestCode, final ErrorListener listener) {
        // Passing false for isImmediately means error callbacks fire only while the starting
        // activity is current, and success callbacks are dropped if it has been hidden.
        doRequest(requrl, parameters, responseType, requestCode, false, listener);
    }

    /**
     * Wraps the caller's parameters as the "p" member of a JSON object with an empty "m" member;
     * for example {a=1} becomes {"p":{"a":1},"m":""}.
     */
    private static final String encodeParams(Map<String, Object> parameters) {
        if (parameters == null || parameters.size() == 0) {
            // A null or empty map still yields a complete envelope, so the server always receives
            // both members.
            return "{\"p\":{},\"m\":\"\"}";
        }
        String result = JsonUtils.toJson(parameters);
        if (result == null) {
            // If JsonUtils cannot serialise the map, an empty object is used so the envelope stays
            // valid JSON.
            result = "{}";
        }
        return "{\"p\":" + result + ",\"m\":\"\"}";
    }
    
    /**
     * Posts the signed form body from buildSignedBody and reports through the listener, with
     * isImmediately choosing whether callbacks ignore which activity is on screen.
     */
    public static void doRequest(String requrl, Map<String, Object> parameters, final Type responseType,
            final int requestCode, final boolean isImmediately, final ErrorListener listener) {
        
        if (requrl == null) {
            return;
        }
        
        //切换子线程执行请求
        if (DeviceUtils.isMainThread()) {
            // Blocking execute() below must not run on the UI thread, so the same arguments are
            // queued as a background task and this call returns at once.
            BackgroundExecutor.execute(new RetryRequestCached(requrl, parameters, responseType, requestCode, isImmediately, listener));
            return;
        }
        
        //5000~6000范围的请求码只提示
        if (requestCode >= 5000 && requestCode < 6000) {
            // Codes 5000 through 5999 (6000 excluded) never reach the network here; only a dialog
            // task is posted and no listener callback is made.
            DeviceUtils.runOnUiThread(new TagConflictDialogTask());
            return;
        }
        
        // Captured before the blocking call so the later visibility checks compare against the
        // activity that started the request, not whichever is current when it ends.
        ManagedActivity baseActivity = DeviceUtils.getBaseActivity();
        if (null == httpClient) {
            // Not guarded by a lock, so two threads arriving together may each build a client; the
            // later assignment is the one kept.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        RequestBody body = buildSignedBody(parameters);
        long startMs = System.currentTimeMillis();
        // Set right after execute so the finally block closes the body on every early return,
        // including the null-listener and error paths.
        ResponseBody respTmp = null;
        try {
            Request request = buildRequestFromString(requrl, body);
            Response resp = httpClient.newCall(request).execute();
            respTmp = resp.body();
            // With no listener the response is only logged and discarded; the body is still closed
            // in finally.
            if (listener == null) {
                logRequest(requrl, null, startMs);
                return;
            }
            if (!resp.isSuccessful()) {
                //请求出错
                logRequest(requrl, "responseCode:" + resp.code(), startMs);
                String logmsg = "reqUrl:" + requrl + "\nresponseCode:" + resp.code();
                // In audit mode a non-2xx status also shows a dialog with the URL and status code
                // on the UI thread, in addition to the callback.
                if (UrlEnvironment.isAuditMode()) {
                    //审核模式
                    DeviceUtils.runOnUiThread(new NetworkErrorDialogTask(logmsg));
                }
                logError(requrl, logmsg);
                //回调入口
                if (isImmediately) {
                    // Immediate requests always get the error; others get it only if the captured
                    // activity is still the current one, so a request from a closed screen fails
                    // silently.
                    listener.onError(resp.code(), "当前网络不太稳定哦~", requestCode);
                } else if (DeviceUtils.isCurrentActivity(baseActivity)) {
                    listener.onError(resp.code(), "当前网络不太稳定哦~", requestCode);
                }
                return;
            }
            // For non-immediate requests a successful reply is dropped without any callback once
            // the starting activity is hidden.
            if (!isImmediately && DeviceUtils.isActivityHidden(baseActivity)) {
                logRequest(requrl, null, startMs);
                return;
            }
            respTmp = resp.body();
            String result = respTmp.string();
            //解码服务端返回json
            if (result.startsWith("\"") && result.endsWith("\"")) {
                // A body sent as one JSON string literal is unwrapped: the outer quotes are
                // removed and Java escapes undone, so "{\"a\":1}" becomes {"a":1} before the brace
                // check.
                result = result.substring(1, result.length() - 1);
                result = StringEscapeUtils.unescapeJava(result);
            }
            //回调请求结果
            if (result != null && result.startsWith("{")) {
                logRequest(requrl, null, startMs);
                // JsonResponseListener is tested first, so a listener implementing both interfaces
                // gets only the raw string; a listener implementing neither gets no success
                // callback at all.
                if (listener instanceof JsonResponseListener) {
                    ((JsonResponseListener) listener).onJsonResponse(parameters, result, responseType,
                            requestCode);
                } else if (listener instanceof ResponseListener) {
                    // Parsing uses the caller's responseType, so it must describe a RespDataBase
                    // subtype matching the server's JSON.
                    RespDataBase response = JsonUtils.fromJsonResp(result, responseType);
                    ((ResponseListener) listener).onResponse(parameters, response, requestCode);
                }
                return;
            }
            //错误情况
            String logmsg = "url:" + requrl + "\nresult:"+ result;
            logError(requrl, logmsg);
            //回调入口
            listener.onError(500, "当前网络不太稳定哦~", requestCode);
            return;
        } catch (SSLHandshakeException e) {
            //https握手失败时改用http重新请求
            if (requrl.startsWith("https://")) {
                doRequest(requrl.replace("https://", "http://"), parameters, responseType,
                        requestCode, isImmediately, listener);
                return;
            }
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            // logError returns true for every input, so needsend is always true and the listener
            // checks decide the callback.
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null) {
                //回调入口
                if (isImmediately) {
                    listener.onError(400, "当前网络不太稳定哦~", requestCode);
                } else if (DeviceUtils.isCurrentActivity(baseActivity)) {
                    listener.onError(400, "当前网络不太稳定哦~", requestCode);
                }
            }
        } catch (final Exception e) {
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null) {
                //回调入口
                if (isImmediately) {
                    listener.onError(400, "当前网络不太稳定哦~", requestCode);
                } else if (DeviceUtils.isCurrentActivity(baseActivity)) {
                    listener.onError(400, "当前网络不太稳定哦~", requestCode);
                }
            }
        } catch (Error e) {
            // Errors such as OutOfMemoryError are also caught, so even these end in an
            // onError(400) rather than escaping the background thread.
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null) {
                //回调入口
                if (isImmediately) {
                    listener.onError(400, "当前网络不太稳定哦~", requestCode);
                } else if (DeviceUtils.isCurrentActivity(baseActivity)) {
                    listener.onError(400, "当前网络不太稳定哦~", requestCode);
                }
            }
        } finally {
            // Closing the body releases the connection back to the client's pool; string() has
            // already read it fully on the success path.
            if (respTmp != null) {
                //回收资源
                respTmp.close();
            }
        }
    }

    /** 把参数转为表单请求体 */
    private static final RequestBody toFormBody(Map<String, Object> params) {
        // Each non-null value is sent as its toString() form; null values are skipped rather than
        // sent as empty fields.
        FormBody.Builder builder = new FormBody.Builder();
        // A null map makes keySet() throw, the empty catch swallows it, and an empty form body is
        // returned.
        try {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                builder.add(key, value.toString());
            }
        } catch (Exception e) {}
        return builder.build();
    }
    
    /** 以表单参数发起请求 */
    public static void requestText(String requrl, Map<String, Object> parameters, final Type responseType,
            final int requestCode, final ErrorListener listener) {
        
        // Same flow as doRequest, but the body is a plain form from toFormBody, there is no
        // 5000–5999 check, and callbacks always depend on the starting activity.
        if (requrl == null) {
            return;
        }
        
        //切换子线程执行请求
        if (DeviceUtils.isMainThread()) {
            BackgroundExecutor.execute(new RetryRequestSimple(requrl, parameters, responseType, requestCode, listener));
            return;
        }
        
        ManagedActivity baseActivity = DeviceUtils.getBaseActivity();
        if (null == httpClient) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        // Parameters go out as individual form fields, without the JSON envelope, timestamp or
        // ticket that buildSignedBody adds.
        RequestBody body = toFormBody(parameters);
        long startMs = System.currentTimeMillis();
        ResponseBody respTmp = null;
        try {
            Request request = buildRequestFromString(requrl, body);
            Response resp = httpClient.newCall(request).execute();
            respTmp = resp.body();
            if (listener == null) {
                logRequest(requrl, null, startMs);
                return;
            }
            if (!resp.isSuccessful()) {
                //请求出错
                logRequest(requrl, "responseCode:" + resp.code(), startMs);
                String logmsg = "reqUrl:" + requrl + "\nresponseCode:" + resp.code();
                if (UrlEnvironment.isAuditMode()) {
                    //审核模式
                    DeviceUtils.runOnUiThread(new NetworkErrorDialogTask(logmsg));
                }
                logError(requrl, logmsg);
                //回调入口
                if (DeviceUtils.isCurrentActivity(baseActivity)) {
                    listener.onError(resp.code(), "当前网络不太稳定哦~", requestCode);
                }
                return;
            }
            // A hidden starting activity drops the reply even though the request succeeded.
            if (DeviceUtils.isActivityHidden(baseActivity)) {
                logRequest(requrl, null, startMs);
                return;
            }
            respTmp = resp.body();
            String result = respTmp.string();
            //去掉返回内容中的样式和脚本
            int styleIndex = result.indexOf("<style>");
            if (styleIndex != -1) {
                result = result.substring(0, styleIndex);
            }
            int scriptIndex = result.indexOf("<script>");
            if (scriptIndex != -1) {
                result = result.substring(0, scriptIndex);
            }
            //解码服务端返回json
            if (result.startsWith("\"") && result.endsWith("\"")) {
                result = result.substring(1, result.length() - 1);
                result = StringEscapeUtils.unescapeJava(result);
            }
            //回调请求结果
            if (result != null && result.startsWith("{")) {
                logRequest(requrl, null, startMs);
                if (listener instanceof JsonResponseListener) {
                    ((JsonResponseListener) listener).onJsonResponse(parameters, result, responseType,
                            requestCode);
                } else if (listener instanceof ResponseListener) {
                    RespDataBase response = JsonUtils.fromJsonResp(result, responseType);
                    ((ResponseListener) listener).onResponse(parameters, response, requestCode);
                }
            } else {
                //错误情况
                logError(requrl, "url:" + requrl + "\nresult:" + result);
                // A reply that is not a JSON object after trimming is reported as status 500
                // without checking which activity is current.
                listener.onError(500, "当前网络不太稳定哦~", requestCode);
            }
        } catch (SSLHandshakeException e) {
            //https握手失败时改用http重新请求
            if (requrl.startsWith("https://")) {
                // The fallback calls this same overload again over http, so a repeat handshake
                // failure on the http URL goes to the normal error path.
                requestText(requrl.replace("https://", "http://"), parameters, responseType, requestCode, listener);
                return;
            }
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null && DeviceUtils.isCurrentActivity(baseActivity)) {
                listener.onError(400, "当前网络不太稳定哦~", requestCode);
            }
        } catch (Exception e) {
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null && DeviceUtils.isCurrentActivity(baseActivity)) {
                listener.onError(400, "当前网络不太稳定哦~", requestCode);
            }
        } catch (Error e) {
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null && DeviceUtils.isCurrentActivity(baseActivity)) {
                listener.onError(400, "当前网络不太稳定哦~", requestCode);
            }
        } finally {
            if (respTmp != null) {
                //回收资源
                respTmp.close();
            }
        }
    }
    
    /** GET请求,以文本回调结果 */
    public static void requestText(String requrl, int requestCode, ResultListener listener) {
        
        // GET variant that returns the raw body text; the URL is extended with the same ts, ticket
        // and data query parameters that signed POSTs carry.
        if (requrl == null) {
            return;
        }
        
        //切换子线程执行请求
        if (DeviceUtils.isMainThread()) {
            BackgroundExecutor.execute(new RetryCallbackTask(requrl, requestCode, listener));
            return;
        }
        
        //5000~6000范围的请求码只提示
        if (requestCode >= 5000 && requestCode < 6000) {
            DeviceUtils.runOnUiThread(new TagConflictDialogTask());
            return;
        }
        
        ManagedActivity baseActivity = DeviceUtils.getBaseActivity();
        if (null == httpClient) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        long startMs = System.currentTimeMillis();
        ResponseBody respTmp = null;
        try {
            // No parameters are passed, so data is always {"p":{},"m":""}; a URL HttpUrl cannot
            // parse makes buildSignedUrl throw, which ends in onError(400) below.
            Request request = buildRequestFromUrl(buildSignedUrl(requrl, null), null);
            Response resp = httpClient.newCall(request).execute();
            respTmp = resp.body();
            if (listener == null) {
                logRequest(requrl, null, startMs);
                return;
            }
            if (!resp.isSuccessful()) {
                //请求出错
                logRequest(requrl, "responseCode:" + resp.code(), startMs);
                logError(requrl, "reqUrl:" + requrl + "\nresponseCode:" + resp.code());
                if (DeviceUtils.isCurrentActivity(baseActivity)) {
                    listener.onError(resp.code(), "当前网络不太稳定哦~", requestCode);
                }
                return;
            }
            if (DeviceUtils.isActivityHidden(baseActivity)) {
                logRequest(requrl, null, startMs);
                return;
            }
            respTmp = resp.body();
            String result = respTmp.string();
            logRequest(requrl, null, startMs);
            // The body is handed over unchanged, with no quote unwrapping or JSON check as in the
            // POST paths.
            listener.onSuccess(result, requestCode);
        } catch (SSLHandshakeException e) {
            //https握手失败时改用http重新请求
            if (requrl.startsWith("https://")) {
                requestText(requrl.replace("https://", "http://"), requestCode, listener);
                return;
            }
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null && DeviceUtils.isCurrentActivity(baseActivity)) {
                listener.onError(400, "当前网络不太稳定哦~", requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null && DeviceUtils.isCurrentActivity(baseActivity)) {
                listener.onError(400, "当前网络不太稳定哦~", requestCode);
            }
        } catch (Error e) {
            logRequest(requrl, e.getMessage(), startMs);
            String logmsg = "reqUrl:" + requrl + "\n" + e.getMessage();
            boolean needsend = logError(requrl, logmsg);
            if (needsend && listener != null && DeviceUtils.isCurrentActivity(baseActivity)) {
                listener.onError(400, "当前网络不太稳定哦~", requestCode);
            }
        } finally {
            if (respTmp != null) {
                //回收资源
                respTmp.close();
            }
        }
    }
    
    /** 文件下载 */
    public static void downloadFile(String remoteName, int requestCode, String localPath, String localName,
            DownloadCallback listener) {
        // Any missing argument ends the call silently, without a callback.
        if (remoteName == null || localPath == null || localName == null) {
            return;
        }
        // The target directory is created if absent; the result of mkdirs is not checked, so a
        // failure shows up only when the callback writes the file.
        File targetPath = new File(localPath);
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }
        long startMs = System.currentTimeMillis();
        // A fresh client with OkHttp defaults is used here, not the shared httpClient, and enqueue
        // runs the call on OkHttp's own threads, which is why no main-thread check is needed.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(remoteName)
                .addHeader("Connection", "close").build();
        // The callback gets both targetPath and the raw localPath string, plus the start time for
        // timing.
        client.newCall(request).enqueue(new FileDownloadCallback(listener, requestCode, targetPath, 
                localName, startMs, localPath));
    }
    
    /** 单文件上传 */
    public static void uploadFile(String requrl, Map<String, Object> parameters, Type responseType,
            String filename,String localPath, int autoScalesize,int requestCode, ProgressListener listener) {
        //请求码须在5000~6000范围内
        if (requestCode < 5000 || requestCode >= 6000) {
            // Uploads require a code from 5000 through 5999 (6000 excluded), the reverse of the
            // rule in doRequest.
            DeviceUtils.runOnUiThread(new TagRangeErrorTask());
            return;
        }
        //切换子线程执行请求
        if (DeviceUtils.isMainThread()) {
            // The task receives the arguments before the null checks below, so those checks run on
            // the background thread.
            BackgroundExecutor.execute(new RetryRequest(requrl, parameters, responseType, filename, localPath, autoScalesize, requestCode, listener));
            return;
        }
        if (localPath == null) {
            DialogUtils.closeProgress();
            return;
        }
        if (listener == null) {
            DialogUtils.closeProgress();
            return;
        }
        // When the caller passed a map, the ticket is put into that same map, so the caller sees
        // the added entry afterwards.
        Map<String, Object> requestParams = parameters;
        if (requestParams == null) {
            requestParams = new HashMap<String, Object>();
        }
        // A token is sent only when it has at least 9 characters; shorter or null tokens add no
        // ticket.
        String loginUserId = YksUserBaseModel.getInstance().getToken();
        if (loginUserId != null && loginUserId.length() > 8) {
            requestParams.put("ticket", loginUserId);
        }
        
        // Missing files and directories both show the failure toast and return without calling the
        // listener.
        File originalFile = new File(localPath);
        if(!originalFile.exists()) {
        	DeviceUtils.runOnUiThread(new UploadFailedToastTask());
        	return;
        }
        if(originalFile.isDirectory()) {
        	DeviceUtils.runOnUiThread(new UploadFailedToastTask());
        	return;
        }
        //设置默认文件名和扩展名
        String uploadName = filename == null ? "file" : filename;
        // A null or blank filename falls back to the local file's name; any other value is used as
        // given.
        uploadName = (filename == null || "".equals(filename.trim()) ? originalFile.getName() : uploadName);
        // Names without a dot get an extension: "video_1" becomes "video_1.mp4", "avatar" becomes
        // "avatar.jpg", and "a.png" is left as is.
        if (uploadName.indexOf(".") == -1) {
            if(uploadName.indexOf("video") == -1) {
                uploadName += ".jpg";
                // Only the jpg branch compresses; if ImageCacheUtils returns a different non-null
                // path, that file is uploaded instead of the original.
                String newpath = ImageCacheUtils.compressImageIfNeeded(localPath, autoScalesize);
                if (newpath != null && !newpath.equals(localPath)) {
                    originalFile = new File(newpath);
                }
            }else{
                uploadName += ".mp4";
            }
        }
        long startMs = System.currentTimeMillis();
        try {
            if (null == httpClient) {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (String key : requestParams.keySet()) {
                Object value = requestParams.get(key);
                if (value == null) {
                    continue;
                }
                builder.addFormDataPart(key, value.toString());
            }
            RequestBody fileBody = fileRequestBody(octetStreamType, originalFile, listener);
            // The part's file name comes from originalFile, so it may be the compressed file's
            // name; uploadName goes only to the callback.
            builder.addFormDataPart("file", originalFile.getName(), fileBody);
            MultipartBody multipartBody = builder.build();
            Request request = buildRequestFromString(requrl, multipartBody);
            // newBuilder keeps the shared client's settings and connection pool but raises the
            // write timeout to 50 seconds for large bodies.
            OkHttpClient.Builder clientB = httpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS);
            // The callback gets both the augmented requestParams and the caller's original
            // parameters.
            clientB.build().newCall(request).enqueue(
                    new FileUploadCallback(requrl, requestParams, responseType, uploadName, localPath, autoScalesize,
                            requestCode, listener, startMs, parameters));
        } catch (Exception e) {
            logRequest(requrl, e.getMessage(), startMs);
            // Failures while building or enqueuing the request report 404 with an empty message,
            // not the network text used elsewhere.
            listener.onError(404, "", requestCode);
        } catch (Error e) {
            logRequest(requrl, e.getMessage(), startMs);
            listener.onError(404, "", requestCode);
        }
    }
    
    /** 带上传进度回调的文件请求体 */
    public static <T> RequestBody fileRequestBody(final MediaType contentType, final File file,
            final ProgressListener listener) {
        // ProgressRequestBody receives the listener so it can report progress while the file is
        // written to the connection.
        return new ProgressRequestBody(contentType, file, listener);
    }
    
    /**
     * Builds the POST form used by doRequest: data holds the JSON envelope, ts is the current
     * epoch milliseconds, and ticket is the login token when longer than 8 characters.
     */
    private static final RequestBody buildSignedBody(Map<String, Object> parameters) {
        final String newparam = encodeParams(parameters);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", newparam);
        builder.add("ts", "" + System.currentTimeMillis());
        
        String loginUserId = YksUserBaseModel.getInstance().getToken();
        if (loginUserId != null && loginUserId.length() > 8) {
            builder.add("ticket", loginUserId);
        }
        return builder.build();
    }
    
    /**
     * Appends ts, an optional ticket and data to the URL's existing query; addQueryParameter
     * percent-encodes the JSON in data.
     */
    private static final HttpUrl buildSignedUrl(String url, Map<String, Object> parameters) {
        // HttpUrl.parse returns null for a URL it cannot parse, so newBuilder on the next line
        // throws and the caller's catch handles it.
        HttpUrl u = HttpUrl.parse(url);
        HttpUrl.Builder builder = u.newBuilder();
        //extend query parameter 1
        builder.addQueryParameter("ts", "" + System.currentTimeMillis());
        String loginUserId = YksUserBaseModel.getInstance().getToken();
        if (loginUserId != null && loginUserId.length() > 8) {
            builder.addQueryParameter("ticket", loginUserId);
        }
        //extend query parameter 2
        final String newparam = encodeParams(parameters);
        builder.addQueryParameter("data", newparam);
        u = builder.build();
        return u;
    }
    
    private static Request buildRequestFromUrl(HttpUrl url, RequestBody body) {
        return buildRequest(url, null, body);
    }
    
    private static Request buildRequestFromString(String url, RequestBody body) {
        return buildRequest(null, url, body);
    }
    
    /**
     * A non-null string URL takes precedence over hUrl; the two helpers above always pass exactly
     * one of them.
     */
    private static Request buildRequest(HttpUrl hUrl, String sUrl, RequestBody body) {
        Request.Builder builder = new Request.Builder();
        if (sUrl != null) {
            builder = builder.url(sUrl);
        } else {
            builder = builder.url(hUrl);
        }
        AppSession session = AppSession.getInstance();
        // Read before the builder chain; the location headers are added only if this returns
        // exactly two values.
        double[] locations = AppPrefs.getCachedLocation(DeviceUtils.getCurrentContext());
        // header() replaces any existing User-Agent, while the other values are appended; each
        // request built here also calls nextRequestSeq once.
        builder = builder
                .header("User-Agent", DeviceUtils.getUserAgent(null))
                .addHeader("Accept", "application/json; q=0.5")
                .addHeader("platformType", "1")
                .addHeader("yks", "1")
                .addHeader("tkn", "yx001")
                .addHeader("app_run_ord", "" + session.nextRequestSeq())
                .addHeader("app_run_udid", session.getStartTime())
                .addHeader("app_install_udid", session.getDeviceId())
                .addHeader("udid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext()));
        // Index 0 is sent as longitude and index 1 as latitude.
        if (locations != null && locations.length == 2) {
            builder = builder.addHeader("longitude", "" + locations[0])
                    .addHeader("latitude", "" + locations[1]);
        }
        Request request;
        // The body alone picks the method: null gives GET, anything else POST.
        if (body == null) {
            request = builder.get().build();
        } else {
            request = builder.post(body).build();
        }
        return request;
    }
    
    // **********************************
    // api debug interface
    
    // 返回true时继续回调错误
    public static boolean logError(String url, String errorMsg) {
        // Every caller checks this result before calling onError, and it returns true for any URL
        // and message.
        return true;
    }
    
    /**
     * Has an empty body, so the timings and messages passed from every request path are discarded.
     */
    static void logRequest(String url, String appendMsg, long startTimeMs) {
    }
    
}

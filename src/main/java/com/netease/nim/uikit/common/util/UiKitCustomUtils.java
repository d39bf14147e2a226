/*
 * Checks a chat message against a remote service before it is sent, and reports the verdict
 * through a callback on the UI thread. postUrlConnect does the network call on a shared thread
 * pool. It builds a form-encoded POST holding the message, a timestamp and the user's token, with
 * headers from two cached helpers. getClientInfo assembles an underscore-separated client string
 * from display, version, network and Wi-Fi data, and getDeviceInfo hashes system identifiers into
 * a hex device id. Both results are kept in static fields after the first successful call and
 * reused by every later request.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.seltenix.app.model.YksUserBaseModel;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.model.CheckCallBack;
import com.netease.nim.uikit.api.model.CheckInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UiKitCustomUtils {
    /**
     * Its bytes are handed to DESedeKeySpec in decode, which takes the first 24 bytes as the
     * triple-DES key, so the string must be at least 24 bytes long.
     */
    private static final String secretKey = "REPLACE_WITH_24BYTE_KEY!";    //密钥
    /**
     * Triple-DES works on 8-byte blocks, so the CBC initialisation vector built from these bytes
     * must be exactly 8 bytes.
     */
    private static final String iv = "01234567";    //向量
    private static final String encoding = "utf-8"; //加解密统一使用的编码方式

    /**
     * The core size equals the processor count and the maximum is unbounded. A SynchronousQueue
     * holds no tasks, so a task submitted while every thread is busy starts a new thread instead
     * of waiting. Threads above the core count end after 5 idle seconds.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(), Integer.MAX_VALUE, 5,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>()
    );

    /**
     * 数组到字符串的转换
     */
    private static String bytes2Hex(byte[] b) {
        // Each byte becomes two lowercase hex digits, so the output is twice the input length. For
        // example, byte -1 becomes "ff" and byte 10 becomes "a", padded to "0a".
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes into 0..255. Without it, toHexString of a
            // negative int would give eight digits such as "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret;
    }

    private static String decode(String message) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        final SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);

        //解密base64编码的字符
        Cipher decipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        decipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));
        // The message is Base64-decoded before decryption, and PKCS5 padding is stripped by
        // doFinal. A wrong key or corrupt input throws, and the exception reaches the caller.
        byte[] pasByte = decipher.doFinal(Base64.decode(message, Base64.DEFAULT));

        return new String(pasByte, encoding);
    }

    /**
     * Hashes the input rather than encrypting it, using the named digest, or MD5 when the name is
     * null or empty, and returns the digest as hex. An MD5 result is 16 bytes, so 32 hex
     * characters. An unknown algorithm name returns null.
     */
    private static String encrypt(String input, String encrypt) {
        byte[] inputBytes = input.getBytes();
        String defaultEncrypt = "MD5";
        if (encrypt == null || encrypt.equals("")) {
            encrypt = defaultEncrypt;
        }
        try {
            MessageDigest alg = MessageDigest.getInstance(encrypt);
            alg.update(inputBytes);
            byte[] bt = alg.digest();
            return bytes2Hex(bt);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Any exception from submitting the task is printed and swallowed, so the caller is never told
     * if the runnable did not start.
     */
    public static void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both caches are static and filled once, then returned on every later call without
     * recomputation.
     */
    private static String userAgent = null;
    private static String device = null;
    private static Map<String, Object> appArgsMap;
    /**
     * Guards the final assembly in getClientInfo so that only one thread writes userAgent.
     */
    private static final Object lock = new Object();

    /**
     * Collects every value outside the lock, then checks userAgent again inside it. Two concurrent
     * first callers may both do the work, but only the first stores its result. A null context
     * returns "" and caches nothing.
     */
    private static String getClientInfo(Context context) {
        if (userAgent != null) {
            return userAgent;
        }

        if (context == null) {
            return "";
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return "";
        }

        Display display = wm.getDefaultDisplay();
        int width;
        int height;
        // Below API 13 the older getWidth/getHeight calls are used; otherwise getSize fills a
        // Point. Both give pixel sizes.
        if (Build.VERSION.SDK_INT < 13) {
            width = display.getWidth();
            height = display.getHeight();
        } else {
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        }

        // These defaults survive if the package lookup throws.
        String appVersionName = "1.0.0";
        int appVersionCode = 1;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            appVersionCode = info.versionCode;
            appVersionName = info.versionName;
        } catch (Exception e) {
        }

        if (appVersionName != null) {
            // Cuts the version name at its first space, e.g. "2.3.1 beta" becomes "2.3.1".
            int index = appVersionName.indexOf(" ");
            if (index != -1) {
                appVersionName = appVersionName.substring(0, index);
            }
            int index3 = appVersionName.indexOf("(");
            if (index3 != -1) {
                String tempStr = appVersionName.substring(0, index3);
            }
        }

        // 系统版本
        String osVersion = Build.VERSION.RELEASE;
        // Cuts the release string at the first '-' and then at the first space, e.g. "8.1.0-abc
        // def" becomes "8.1.0".
        int index1 = osVersion.indexOf("-");
        if (index1 != -1) {
            osVersion = osVersion.substring(0, index1);
        }
        int index2 = osVersion.indexOf(" ");
        if (index2 != -1) {
            osVersion = osVersion.substring(0, index2);
        }

        // 手机型号
        String deviceInfo = null;
        if (Build.MODEL == null) {
            deviceInfo = "";
        } else {
            // Underscores separate fields in the final client string, so they are turned into
            // hyphens here and in the network, BSSID and Wi-Fi values. The model is then cut to 10
            // characters, e.g. "SM_G9500 Pro" becomes "SM-G9500 P".
            deviceInfo = Build.MODEL.replace("_", "-");
            if (deviceInfo != null) {
                if (deviceInfo.length() > 10) {
                    deviceInfo = deviceInfo.substring(0, 10);
                }
            }
        }


        // 联网类型
        String networkWay = "unknown";
        // The network type name, such as "WIFI" or "MOBILE", is used only when an active network
        // is available; otherwise the value stays "unknown".
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkWay = networkInfo.getTypeName();
            }
        }

        if (networkWay != null) {
            networkWay = networkWay.replace("_", "-").toUpperCase();
        }

        //设备号
        final String deviceId = getDeviceInfo(context);

        //bssid和无线名称
        String bssid = "nan";
        String wifiName = "nan";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    bssid = info.getBSSID();
                    wifiName = info.getSSID();
                    // This fixed BSSID value is handled like a missing one, and both Wi-Fi fields
                    // fall back to "nan".
                    if (bssid != null && "02:00:00:00:00:00".equals(bssid)) {
                        bssid = "nan";
                        wifiName = "nan";
                    } else {
                        if (bssid == null || bssid.length() == 0) {
                            bssid = "nan";
                        }
                        if (wifiName == null || wifiName.length() == 0) {
                            wifiName = "nan";
                        }
                    }
                }
            }
        } catch (Exception | Error e) {
        }
        bssid = bssid.replace("_", "-");
        // getSSID can return the name wrapped in double quotes, which are stripped here, e.g.
        // "\"Home\"" becomes Home.
        wifiName = wifiName.replace("_", "-").replace("\"", "");

        synchronized (lock) {
            // Second check under the lock; a thread that lost the race returns the string the
            // winner stored.
            if (userAgent != null) {
                return userAgent;
            }

            appArgsMap = new HashMap<>();
            appArgsMap.put("platform", "android");
            appArgsMap.put("osVersion", osVersion);
            appArgsMap.put("appVersion", appVersionCode + "");
            appArgsMap.put("hvga", width + "*" + height);
            appArgsMap.put("vendor", deviceInfo);
            appArgsMap.put("udid", deviceId);
            appArgsMap.put("bssid", bssid);
            appArgsMap.put("wifiName", wifiName);
            appArgsMap.put("networkWay", networkWay);

            // This value comes from the truncated model name, not from the hashed device id. It is
            // URL-encoded and then cut to 16 characters.
            String deviceId1 = deviceInfo;
            deviceId1 = deviceId1.replace("iPhone", "AdriPh");
            deviceId1 = deviceId1.replace("iPod", "AdriPh");
            deviceId1 = deviceId1.replace("webOS", "wos");
            deviceId1 = deviceId1.replace("BlackBerry", "bberry");

            // This value comes from the Wi-Fi name. Spaces are removed and underscores become
            // hyphens, then it is URL-encoded and cut to 24 characters, with "unknown" used when
            // it is empty.
            String modelId1 = wifiName;
            modelId1 = modelId1.replace("Android", "adr");
            modelId1 = modelId1.replace("iPhone", "iph");
            modelId1 = modelId1.replace("iPod", "ipd");
            modelId1 = modelId1.replace("webOS", "wos");
            modelId1 = modelId1.replace("BlackBerry", "bberry");


            try {
                deviceId1 = URLEncoder.encode(deviceId1, "utf-8");
            } catch (Exception e) {

            }
            // device_id   最大值 16
            if (deviceId1 != null && deviceId1.length() > 16) {
                deviceId1 = deviceId1.substring(0, 16);
            }

            String modelId = "unknown";
            if (modelId1 != null && modelId1.length() != 0) {
                modelId = modelId1.replace(" ", "");
                try {
                    modelId = modelId.replace("_", "-");
                    modelId = URLEncoder.encode(modelId, "utf-8");
                } catch (Exception e) {

                }
                // model_Id   最大值 24
                if (modelId != null && modelId.length() > 24) {
                    modelId = modelId.substring(0, 24);
                }
            }

            // Example: OS "10", version code 5, a 1080x2340 screen, model "SM-G9500", network
            // "WIFI", BSSID "nan" and Wi-Fi "Home" give
            // "yks_andr10_v5_w1080*2340_SM-G9500_WIFI_nan_Home".
            userAgent =
                    "yks_andr" + osVersion + "_v" + appVersionCode
                            + "_w" + width + "*" + height + "_" + deviceId1 + "_"
                            + networkWay + "_" + bssid + "_" + modelId;

            return userAgent;
        }

    }

    /**
     * 获得设备的唯一标识
     */
    private static String getDeviceInfo(Context context) {

        // A null context returns "" without caching, so a later call with a real context still
        // computes the id.
        if (device != null) {
            return device;
        }

        if (context == null) {
            return "";
        }

        // A null ANDROID_ID becomes the text "null" through string concatenation, so the hash is
        // still produced.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceInfo = "baoming" + Build.BOARD + "==" //主板
                + Build.BRAND + "==" //品牌
                + Build.CPU_ABI + "==" //cpu_abi
                + Build.DEVICE + "==" //设备参数
                + Build.DISPLAY + "==" //版本显示号
                + Build.HOST + "==" //主机
                + Build.ID + "==" //版本号
                + Build.MANUFACTURER + "==" //硬件制造商
                + Build.MODEL + "==" //型号
                + Build.PRODUCT + "==" //产品名
                + Build.TAGS + "==" //描述build的标签
                + Build.TYPE + "==" //builder类型
                + Build.USER;

        // Joins ANDROID_ID and the build fields with "==" and hashes them with the default digest.
        // The same device and build therefore always yield the same 32-character hex id.
        device = encrypt(android_id + "==" + deviceInfo, null);
        return device;
    }

    private static String map2json(Map<String, Object> map) {
        // Wraps the map under "p" with an empty "m". For example, {"a":1} becomes
        // {"p":{"a":1},"m":""}, and a null or empty map gives {"p":{},"m":""}.
        if (map == null || map.size() == 0) {
            return "{\"p\":{},\"m\":\"\"}";
        }
        return "{\"p\":" + JSON.toJSONString(map) + ",\"m\":\"\"}";
    }

    private static String urlEncode(String value) {
        try {
            // Form-encodes in UTF-8, e.g. a space becomes "+" and "{" becomes "%7B". If encoding
            // fails, the raw value is returned.
            return URLEncoder.encode(value, encoding);
        } catch (Exception e) {
            return value;
        }
    }

    private static String urlPath = "https://service.example/api/m/auth/im/v1/check.ws";

    /**
     * The work runs on the pool thread, and context must be a non-null Activity because every
     * outcome is delivered through its runOnUiThread. Each path posts one callback: onSuccess,
     * onFail with the server's message, or onFail with the generic text.
     */
    public static void postUrlConnect(final String sessionId, final String text, final Activity context, final CheckCallBack callBack) {
        execute(new Runnable() {
            @Override
            public void run() {
                String ticketValue = YksUserBaseModel.getInstance().getToken();
                // A missing token is sent as an empty ticket rather than being skipped.
                if (ticketValue == null) {
                    ticketValue = "";
                }
                final String value = ticketValue;
                Map<String, Object> map = new HashMap<>();
                map.put("messageType", 0);
                map.put("toUserID", sessionId);
                map.put("messageContent", text);

                StringBuffer sb = new StringBuffer();
                // Every pair ends with "&", and the last one is dropped when data is taken below,
                // giving "data=...&ts=...&ticket=...".
                sb.append("data=" + urlEncode(UiKitCustomUtils.map2json(map)) + "&");
                sb.append("ts=" + System.currentTimeMillis() + "&");
                sb.append("ticket=" + urlEncode(value) + "&");

                String data = sb.substring(0, sb.length() - 1);

                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    //1.拼接对象
                    URL url = new URL(urlPath);
                    //2.开启网络连接
                    conn = (HttpURLConnection) url.openConnection();
                    //3.设置请求方法，默认请求为Get方法，设置为post请求（大写）
                    conn.setRequestMethod("POST");
                    //4.设置连接超时时间（单位毫秒ms）
                    conn.setConnectTimeout(50000);
                    //5.设置读取服务器数据超时时间
                    conn.setReadTimeout(50000);
                    //6.设置允许读取服务器返回的数据
                    conn.setDoInput(true);
                    //7.设置允许向服务器写入数据
                    conn.setDoOutput(true);
                    //8.设置请求的类型   请求类型：form-urlencoded普通表单，只传递数据，multipart/form-data 能传递文件和数据
                    conn.setRequestProperty("Accept", "application/json; q=0.5");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("platformType", "1");
                    conn.setRequestProperty("yks", "1");
                    conn.setRequestProperty("tkn", "yx001");
                    // The first request computes the client string and device id on this worker
                    // thread; later requests reuse the cached values.
                    conn.setRequestProperty("User-Agent", getClientInfo(context));
                    conn.setRequestProperty("app_run_ord", "20");

                    final String deviceInfo = getDeviceInfo(context);
                    conn.setRequestProperty("udid", deviceInfo);
                    conn.setRequestProperty("app_run_udid", "20190418151000");
                    conn.setRequestProperty("app_install_udid", "20190408172348");

                    //9.连接到网络
                    conn.connect();
                    //拿到输出流，并写数据（此刻开始上传）
                    //以字节流的方式写到服务器，服务器应该使用字节流读取,utf-8
                    out = conn.getOutputStream();

                    // After URL-encoding the body is pure ASCII, so the default charset used by
                    // getBytes does not change the bytes.
                    out.write((data).getBytes());
                    out.flush();
                    //10.判断请求码
                    int code = conn.getResponseCode();
                    // Only status 200 reads the body; any other code falls through to the generic
                    // failure below.
                    if (code == 200) {
                        //（上传成功）读取服务器返回结果
                        in = conn.getInputStream();
                        StringBuffer sbBuffer = new StringBuffer();
                        byte[] bys = new byte[1024];
                        int length;
                        // Reads the response in 1024-byte chunks until read returns -1 at the end
                        // of the stream.
                        while ((length = in.read(bys)) != -1) {
                            sbBuffer.append(new String(bys, 0, length, "utf-8"));
                        }
                        in.close();
                        out.close();
                        conn.disconnect();
                        // The JSON body is mapped to CheckInfo. A parse failure or a null result
                        // throws into the catch block, which reports the generic failure.
                        CheckInfo info = JSON.parseObject(sbBuffer.toString(), CheckInfo.class);
                        if(info.getSuccess()){
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess();
                                }
                            });
                        }else{
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onFail(info.getMessage());
                                }
                            });
                        }
                        // Returning here stops the generic failure below from being posted as
                        // well.
                        return;
                    }

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail("网络请求失败");
                        }
                    });

                } catch (Exception e) {
                    // On an exception the error is logged and the callback gets a generic failure.
                    Log.e("post", "code:" + e.getMessage());
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail("网络请求失败");
                        }
                    });
                } finally {
                    //关闭资源
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}

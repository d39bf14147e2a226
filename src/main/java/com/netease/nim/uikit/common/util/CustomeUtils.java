/*
 * Sends a chat message's text to a remote check endpoint and reports the verdict through a
 * callback. postUrlConnect hands the work to a shared thread pool, where the worker builds a form
 * body from a JSON-wrapped message map, a timestamp and a login ticket read from preferences and
 * 3DES-decrypted. It then posts it with headers that include a composed user-agent string and an
 * MD5 device id. Both header values are computed once and cached in static fields for the life of
 * the process. The response is parsed into CheckInfo and the outcome is posted to the calling
 * activity's UI thread.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class CustomeUtils {


    /**
     * Core size is the processor count and the maximum is unbounded. Because a SynchronousQueue
     * holds no tasks, each submission goes to an idle thread or starts a new one, so tasks never
     * wait in a queue. Threads above the core count exit after 5 seconds idle.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Integer.MAX_VALUE, 5L, TimeUnit.SECONDS, new SynchronousQueue());

    // 3DES解密密匙
    private static final String secretKey = "REPLACE_WITH_24_BYTE_KEY";
    // 向量
    private static final String iv = "01234567";
    // 统一使用的编码方式
    private static final String encoding = "utf-8";
    /**
     * Cached after the first successful build. A null context or a missing window service returns
     * "" without caching, so a later call tries again.
     */
    private static String userAgent = null;
    private static String device = null;
    /**
     * Guards only the final check-and-assign of userAgent and the rebuild of appArgsMap.
     */
    private static final Object lock = new Object();
    private static Map<String, Object> appArgsMap = null;

    private static String urlPath = "https://im-check.example/" + "api/m/auth/im/v1/check.ws";


    /**
     * If the pool rejects the task, the exception is printed and the task never runs, so no
     * callback fires for it.
     */
    public static void execute(Runnable r) {
        try {
            executor.execute(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * On any encoding exception the raw value is returned unencoded. Spaces become '+', as form
     * encoding requires.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, encoding);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The request runs on a pool thread, and callbacks are posted to the activity's UI thread. An
     * exception anywhere in the try block, including while reading or parsing the response, logs a
     * line and reports the fixed failure text through onFail.
     */
    public static void postUrlConnect(final String sessionId,final String text,final Activity context,final CheckCallBack callBack) {

        execute(new Runnable() {



            @Override
            public void run() {
                // map2json wraps this map under "p". For session "abc" and text "hi" that gives
                // {"p":{...three entries...},"m":""}, with key order following HashMap iteration.
                Map<String, Object> dataMap = new HashMap();
                dataMap.put("messageType",0);
                dataMap.put("toUserID",sessionId);
                dataMap.put("messageContent",text);
                StringBuffer params = new StringBuffer();
                // The form body is data, ts and ticket, each followed by '&'. The data and ticket
                // values are URL-encoded.
                params.append("data=" + urlEncode(map2json(dataMap)) + "&");
                // Milliseconds since the epoch, taken when the worker runs rather than when the
                // caller asked.
                params.append("ts=" + System.currentTimeMillis() + "&");
                // Reads and decrypts the stored login token on the pool thread.
                params.append("ticket=" + urlEncode(getToken(context)) + "&");
                // Drops the trailing '&'. For example, "data=X&ts=1&ticket=Y&" becomes
                // "data=X&ts=1&ticket=Y".
                String patamsStr = params.substring(0, params.length() - 1);

                HttpURLConnection httpCon = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    URL url = new URL(urlPath);
                    httpCon = (HttpURLConnection) url.openConnection();
                    httpCon.setRequestMethod("POST");
                    // A connect or read that exceeds 50 seconds throws, which the catch below
                    // turns into onFail.
                    httpCon.setConnectTimeout(50000);
                    httpCon.setReadTimeout(50000);
                    httpCon.setDoInput(true);
                    httpCon.setDoOutput(true);
                    httpCon.setRequestProperty("Accept", "application/json; q=0.5");
                    httpCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpCon.setRequestProperty("platformType", "1");
                    httpCon.setRequestProperty("yks", "1");
                    httpCon.setRequestProperty("tkn", "yx001");
                    // The first call builds and caches this string, which can take a moment. Later
                    // requests reuse it.
                    httpCon.setRequestProperty("User-Agent", getClientInfo(context));
                    httpCon.setRequestProperty("User-app_run_ord", "1");
                    httpCon.setRequestProperty("udid", getDeviceInfo(context));
                    httpCon.setRequestProperty("app_run_udid", "20181222093153");
                    httpCon.setRequestProperty("app_install_udid", "20181222093003_$");
                    httpCon.connect();
                    out = httpCon.getOutputStream();
                    // POST的data请求数据
                    out.write(patamsStr.getBytes());
                    out.flush();
                    // Any status other than 200 is reported with the fixed failure text, and the
                    // body is not read.
                    if (httpCon.getResponseCode() == 200) {
                        in = httpCon.getInputStream();
                        StringBuffer returnStr = new StringBuffer();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            returnStr.append(new String(buffer, 0, len, encoding));
                        }
                        in.close();
                        out.close();
                        httpCon.disconnect();
                        // The whole body is buffered before parsing into CheckInfo.
                        final CheckInfo checkInfo = JSONObject.parseObject(returnStr.toString(),CheckInfo.class);
                        // On a true success flag, onSuccess runs. Otherwise the server's message
                        // text is passed to onFail.
                        if(checkInfo.getSuccess()){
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
                                    callBack.onFail(checkInfo.getMessage());
                                }
                            });


                        }
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail("网络请求失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("post", "code:" + e.getMessage());
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail("网络请求失败");
                        }
                    });
                } finally {
                    // Closes the streams on the exception and non-200 paths, where the early
                    // closes above did not run.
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


    /**
     * @see 用于请求接口时的身份验证，使用模拟的UA信息
     */
    private static String getClientInfo(Context context) {

        // Unlocked fast path. Concurrent first calls may each build the parts below, but only the
        // first to take the lock stores its result, and the others return that value.
        if (userAgent != null)
            return userAgent;

        if (context == null)
            return "";

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return "";
        }
        Display display = wm.getDefaultDisplay();
        int width = 0;
        int height = 0;
        // Before API 13 only the deprecated getWidth and getHeight exist. Later versions fill a
        // Point through getSize.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = display.getWidth();
            height = display.getHeight();
        } else {
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        }

        String version = "1.0.0";
        int versionCode = 1;
        try {
            // If the lookup throws, the defaults stay. Only versionCode goes into the user-agent
            // string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            versionCode = packageInfo.versionCode;
            version = packageInfo.versionName;

        } catch (Exception ev) {
            versionCode = 1;
        }

        if (version != null) {
            int index = version.indexOf(" ");
            if (index != -1) {
                version = version.substring(0, index);
            }
            index = version.indexOf("(");
            if (index != -1) {
                version.substring(0, index);
            }
        }
        // Cut at the first '-' and then at the first space. For example, "8.1.0-beta 2" becomes
        // "8.1.0".
        String osVer = android.os.Build.VERSION.RELEASE;
        int index = osVer.indexOf("-");
        if (index != -1)
            osVer = osVer.substring(0, index);
        index = osVer.indexOf(" ");
        if (index != -1)
            osVer = osVer.substring(0, index);
        String vendor = android.os.Build.MODEL;
        if (vendor == null)
            vendor = "";
        else {
            // '_' separates the user-agent fields, so underscores in values become '-'.
            // "SM_G9500_ABCDEF" becomes "SM-G9500-A" after clipping to 10 characters.
            vendor = vendor.replace("_", "-");
            if (vendor.length() > 10)
                vendor = vendor.substring(0, 10);

        }

        // Stays "unknown" when no active network is available. Otherwise it is the type name, such
        // as "WIFI", in upper case with '_' turned to '-'.
        String networkWay = "unknown";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                networkWay = info.getTypeName();
            }
        }
        if (networkWay != null) {
            networkWay = networkWay.replace("_", "-").toUpperCase();
        }

        String udid = getDeviceInfo(context);
        String bssid = "nan";
        String wifiName = "nan";
        // Catching Exception and Error lets a missing permission or platform failure leave the
        // "nan" defaults in place.
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo winfo = wifiManager.getConnectionInfo();
                if (winfo != null) {
                    bssid = winfo.getBSSID();
                    wifiName = winfo.getSSID();
                    if (bssid == null || bssid.length() == 0) {
                        bssid = "nan";
                    }
                    if (wifiName == null || wifiName.length() == 0) {
                        wifiName = "nan";
                    }
                }
            }
        } catch (Exception | Error ex) {

        }
        bssid = bssid.replace("_", "-");
        // Drops quote characters, so a quoted SSID "Home_Net" becomes Home-Net.
        wifiName = wifiName.replace("_", "-").replace("\"", "");

        synchronized (lock) {
            // Re-check under the lock so a value stored by another thread is not overwritten.
            if (userAgent != null)
                return userAgent;
            appArgsMap = new HashMap<String, Object>();
            appArgsMap.put("platform", "android");
            appArgsMap.put("osVersion", osVer);
            appArgsMap.put("appVersion", versionCode + "");
            appArgsMap.put("hvga", width + "*" + height);
            appArgsMap.put("vendor", vendor);
            appArgsMap.put("udid", udid);
            appArgsMap.put("bssid", bssid);
            appArgsMap.put("wifiName", wifiName);
            appArgsMap.put("networkWay", networkWay);
            // The substitutions apply only to the copies used in the string. appArgsMap keeps the
            // unaltered vendor and wifiName.
            String vendor2 = vendor;
            String wifiName2 = wifiName;
            vendor2 = vendor2.replace("iPhone", "AdriPh");
            vendor2 = vendor2.replace("iPod", "AdriPh");
            vendor2 = vendor2.replace("webOS", "wos");
            vendor2 = vendor2.replace("BlackBerry", "bberry");

            wifiName2 = wifiName2.replace("Android", "adr");
            wifiName2 = wifiName2.replace("iPhone", "iph");
            wifiName2 = wifiName2.replace("iPod", "ipd");
            wifiName2 = wifiName2.replace("webOS", "wos");
            wifiName2 = wifiName2.replace("BlackBerry", "bberry");
            try {
                vendor2 = URLEncoder.encode(vendor2, "utf-8");
            } catch (Exception exc) {

            }

            // The model part is clipped to 16 characters after URL-encoding.
            if (vendor2 != null && vendor2.length() > 16) {
                vendor2 = vendor2.substring(0, 16);
            }

            // Empty only when every character was stripped. For example, an SSID that is just a
            // pair of quotes ends up as "unknown".
            if (wifiName2 == null || wifiName2.length() == 0) {
                wifiName2 = "unknown";
            } else {
                wifiName2 = wifiName2.replace(" ", "");
                try {
                    wifiName2 = wifiName2.replace("_", "-");
                    wifiName2 = URLEncoder.encode(wifiName2, "utf-8");
                } catch (Exception exc) {

                }
                // After spaces are removed and the name is URL-encoded, it is clipped to 24
                // characters.
                if (wifiName2 != null && wifiName2.length() > 24) {
                    wifiName2 = wifiName2.substring(0, 24);
                }
            }

            // Produces, for example, "yks_andr8.1.0_v12_w1080*1920_SM-G9500_WIFI_<bssid>_<ssid>".
            // The bssid part is inserted without URL-encoding.
            userAgent = "yks_andr" + osVer + "_v" + versionCode + "_w" + width + "*" + height + "_" + vendor2 + "_"
                    + networkWay + "_" + bssid + "_" + wifiName2;
        }
        return userAgent;
    }



    /**
     * 根据设备信息生成的MD5标识，计算一次后缓存
     */
    private static String getDeviceInfo(Context context) {
        // Cached once computed. A null context returns "" without caching.
        if (device != null)
            return device;

        if (context == null)
            return "";

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String dts = "baoming" + android.os.Build.BOARD + "==" + android.os.Build.BRAND + "==" + android.os.Build.CPU_ABI + "==" + android.os.Build.DEVICE +
                "==" + android.os.Build.DISPLAY + "==" + android.os.Build.HOST + "==" + android.os.Build.ID + "==" + android.os.Build.MANUFACTURER + "==" + android.os.Build.MODEL +
                "==" + android.os.Build.PRODUCT + "==" + android.os.Build.TAGS + "==" + android.os.Build.TYPE + "==" + android.os.Build.USER;
        // Joins ANDROID_ID with the Build fields, prefixed as shown, and then replaces the whole
        // string with its 32-character MD5 hex digest. If encrypt returns null, the cache stays
        // empty and the next call recomputes.
        device = android_id + "==" + dts;
        device = encrypt(device, null);
        return device;
    }

    /**
     * Hashes rather than encrypts. A null or empty algorithm name means MD5. An unknown algorithm
     * returns null. The input bytes use the platform default charset.
     */
    private static String encrypt(String strSrc, String encName) {
        byte[] bt = strSrc.getBytes();
        if (encName == null || encName.equals("")) {
            encName = "MD5";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(encName);
            md.update(bt);
            strSrc = bytes2Hex(md.digest()); // to HexString
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return strSrc;
    }

    /**
     * Masking with 0xFF stops negative bytes from sign-extending, and single digits get a leading
     * zero. For example, 0x0A gives "0a" and -1 gives "ff", so each byte always yields two
     * characters.
     */
    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * 解密方法
     *
     * @param message
     * @return
     * @throws Exception
     */
    private static String decode(String message) throws Exception {

        // Steps are Base64-decode, then DESede in CBC mode with PKCS5 padding using the key
        // string's bytes and the 8-byte iv, then decode the result as UTF-8. DESedeKeySpec throws
        // if the key has fewer than 24 bytes, and bad input or padding also throws to the caller.
        byte[] bytesrc = Base64.decode(message, Base64.DEFAULT);

        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ips);

        byte[] retByte = cipher.doFinal(bytesrc);
        return new String(retByte, encoding);
    }

    /**
     * Reads "login_token" from the private "app" preferences. If decryption throws or yields an
     * empty string, the stored value is returned unchanged.
     */
    private static String getToken(Context context){
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        String token = sp.getString("login_token", "");
        try {
            String temp = decode(token);
            if (temp != null && temp.length() > 0)
                token = temp;
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        return token;
    }

    /**
     * A null or empty map gives a fixed envelope with an empty "p". Otherwise fastjson's
     * serialization of the map is placed under "p", and "m" is always an empty string.
     */
    private static String map2json(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return "{\"p\":{},\"m\":\"\"}";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"p\":");
            String paramsStr = JSON.toJSONString(params);
            sb.append(paramsStr);
            sb.append(",\"m\":\"\"}");
            return sb.toString();
        }
    }

}

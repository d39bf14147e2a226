/*
 * Exposes native app features to JavaScript in a WebView through @JavascriptInterface methods,
 * which Android calls on a WebView background thread rather than the UI thread. Most entry points
 * first check that the page address stored by setUrl is accepted by
 * FeatureFlags.ServiceUrls.isInternalUrl, and return an empty string, -1, false or nothing when it
 * is not. executeMethod takes one JSON message and picks a branch by its "action" field; the
 * deprecated single-purpose methods reach many of the same task classes and helpers. View work is
 * wrapped in task objects posted with DeviceUtils.runOnUiThread, API requests run on
 * BackgroundExecutor, and the host listener from setHost receives page callbacks.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.seltenix.app.act.common.YksAliPlayerActivity;
import cn.seltenix.app.act.common.YksCommonPlayerActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.http.AppSession;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceInfoCollector;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UpdateChecker;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ClipboardUtils;

/**
 * Keeps two mutable fields, host and url, which every entry point reads and which the owning
 * screen replaces through setHost and setUrl.
 */
public class JavascriptBridge {
    /**
     * Page listener supplied by setHost. Several methods stop when it is null, and the richer
     * callbacks are reached only after an instanceof WebViewListener test.
     */
    WebPageListener host;
    /**
     * Address of the page now loaded. It stays null until setUrl runs, and while it is null nearly
     * every gated method returns early.
     */
    private String url = null;

    /**
     * Parses args as a JSON object of string pairs and sends an analytics event under actionID. A
     * "time" entry is taken out and parsed as a long value; for example {"time":"120"} sends a
     * null map with 120, and {"time":"120","tab":"home"} sends {tab=home} with 120.
     */
    @JavascriptInterface
    @Deprecated
    public void actionStatLogAndArgs(String actionID, String args) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // Rejects null, blank and two-character input such as "{}" before any parsing.
        if (args == null || args.trim().length() < 3)
            return;
        try {
            // Any parsing failure, including a non-numeric "time", lands in the empty catch below
            // and sends nothing.
            HashMap model = JsonUtils.fromJson(args, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (model.size() == 0)
                return;
            Object time1Obj = model.get("time");
            Long time1 = null;
            if (time1Obj != null) {
                time1 = Long.parseLong(time1Obj.toString());
            }
            model.remove("time");
            // When "time" was the only entry, the event carries a null map rather than an empty
            // one.
            if (time1 != null && model.size() == 0) {
                AnalyticsHelper.sendEventValue(actionID,
                        (HashMap<String, String>) null, time1);
                return;
            }
            HashMap<String, String> clickmap = new HashMap<String, String>();
            Set<String> keys = model.keySet();
            for (String key : keys) {
                Object val = model.get(key);
                // String concatenation turns a null value into the text "null" instead of dropping
                // the key.
                clickmap.put(key, "" + val);
            }
            AnalyticsHelper.sendEventValue(actionID, clickmap, time1);
        } catch (Exception e) {

        }
    }



    /**
     * Dials the given number through DeviceUtils once the page passes the gate. Numbers shorter
     * than three characters are ignored.
     */
    @JavascriptInterface
    @Deprecated
    public void call(String phone) {
        if (url == null)
            return;
        if (phone == null || phone.length() < 3)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.dialPhone(phone);
    }

    /**
     * Compares the installed version code with appVersion. For an installed code of 40, an
     * appVersion of 40 or 45 returns true and posts ClearCacheTask, while 39 returns false.
     */
    @JavascriptInterface
    @Deprecated
    public boolean checkAppVersion(int appVersion) {

        if (url == null)
            return false;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return false;
        if (DeviceUtils.getAppVersionCode() <= appVersion) {
            DeviceUtils.runOnUiThread(new ClearCacheTask(this));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens an image viewer for a page image list at the given position. Only a negative index is
     * rejected here, and a list that parses to nothing is ignored.
     */
    @JavascriptInterface
    @Deprecated
    public void clickImageWithIndex(String imageArray, int index) {
        if (imageArray == null)
            return;
        if (imageArray.trim().length() == 0)
            return;
        if (index < 0)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        List<PictureScanInfo> images = ModelListUtils.parsePictureUrls(imageArray);
        if (images == null || images.size() == 0)
            return;
        DeviceUtils.runOnUiThread(new ShowPageImagesTask(this, index, images));
    }

    /**
     * Posts FinishPageTask for gated pages only.
     */
    @JavascriptInterface
    @Deprecated
    public void closeWebPage() {

        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.runOnUiThread(new FinishPageTask(this));
    }

    /**
     * Not gated by the page address; the value is forwarded only when the host is a
     * WebViewListener.
     */
    @JavascriptInterface
    @Deprecated
    public void enableFullscreen(String value) {
        if (value == null) {
            return;
        }
        if (host != null && host instanceof WebViewListener) {
            WebViewListener listener = (WebViewListener) host;
            listener.enableFullscreen(value);
        }
    }

    /**
     * JSON entry point: the message is an object whose "action" value picks a branch.
     * Fire-and-forget actions return "", flag actions return "1" or "0", and query actions return
     * data.
     */
    @JavascriptInterface
    public String executeMethod(String message) {
        if (url == null)
            return "";

        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        if (message == null)
            return "";

        message = message.trim();
        // Anything shorter than three characters cannot be a non-empty JSON object.
        if (message.length() < 3)
            return "";

        Map<String, Object> json = JsonUtils.fromJson(message,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (json == null)
            return "";

        Object actionObj = json.get("action");
        if (actionObj == null)
            return "";

        String action = actionObj.toString();

        // Returns at once; tag and params are handed to ApiRequestTask as parsed, and the request
        // runs on BackgroundExecutor.
        if ("apiReq".equals(action)) {
            Object urlObj = json.get("url");
            if (urlObj == null)
                return "";
            Object tag = json.get("tag");
            Object params = json.get("params");
            BackgroundExecutor.execute(new ApiRequestTask(this, params, tag, urlObj));
            return "";
        } else if ("setBackBtn".equals(action)) {
            // Fields are cast directly to String or Boolean, so a JSON value of another type makes
            // the cast throw out of executeMethod.
            String layoutUrl = (String) json.get("url");
            DeviceUtils.runOnUiThread(new SetBackUrlTask(this, layoutUrl));
            return "";
        } else if ("setKeyValue".equals(action)) {
            String key = (String) json.get("key");
            String value = (String) json.get("value");
            Boolean clean = (Boolean) json.get("logoutClean");
            if (TextUtils.isEmpty(key))
                return "";
            key = key.trim();
            DeviceUtils.runOnUiThread(new DelayedNotifyTask(this, key, value, clean));
            return "";
        } else if ("getKeyValue".equals(action)) {
            String key = (String) json.get("key");
            // Returns null instead of "" for a blank key, unlike most other branches.
            if (key == null || key.trim().length() == 0)
                return null;

            key = key.trim();
            return AppPrefs.getH5StringPref(key);
        } else if ("setRightBtn".equals(action)) {
            String leftBtn = (String) json.get("btn");
            String layoutUrl = (String) json.get("url");
            String imageUrl = (String) json.get("style");

            DeviceUtils.runOnUiThread(new SetRightButtonTask(this, leftBtn, layoutUrl, imageUrl));
            return "";
        } else if ("getUUID".equals(action)) {
            String var = DeviceUtils.getUdid(DeviceUtils.getCurrentContext());
            if (var == null)
                return "";

            return var;
        } else if ("getPlatformType".equals(action)) {
            // Same constant as getPlatformType.
            return "1";
        } else if ("deviceInfo".equals(action)) {
            return DeviceInfoCollector.collectDeviceInfo();
        } else if ("getAppEnviron".equals(action)) {
            return FeatureFlags.ServiceUrls.getEnvironment() + "";
        } else if ("getAppVersion".equals(action)) {
            return FeatureFlags.getFeatureVersion() + "";
        } else if ("getClientId".equals(action)) {
            // Reads the client id straight from the push SDK's PushManager, while the deprecated
            // getClientId goes through DeviceUtils.
            String clientId = (String) PushManager.getInstance().getClientid(DeviceUtils.getActivity());
            if (clientId == null)
                return "";
            return clientId;
        } else if ("call".equals(action)) {
            String phone = (String) json.get("phone");
            if (phone == null || phone.length() < 3)
                return "";

            DeviceUtils.dialPhone(phone);
            return "";
        } else if ("navigationBar".equals(action)) {
            // The whole trimmed message goes to the task, which reads its own fields from it.
            DeviceUtils.runOnUiThread(new NavigationBarActionTask(this, message));
            return "";
        } else if ("actionStat".equals(action)) {
            String actionID = (String) json.get("actionID");
            String args = (String) json.get("args");
            if (args == null || args.trim().length() < 3)
                return "";
            try {
                HashMap model = JsonUtils.fromJson(args, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (model.size() == 0)
                    return "";
                Object time1Obj = model.get("time");
                Long time1 = null;
                if (time1Obj != null) {
                    time1 = Long.parseLong(time1Obj.toString());
                }
                model.remove("time");
                if (time1 != null && model.size() == 0) {
                    AnalyticsHelper.sendEventValue(actionID,
                            (HashMap<String, String>) null, time1);
                    return "";
                }
                HashMap<String, String> clickmap = new HashMap<String, String>();
                Set<String> keys = model.keySet();
                for (String key : keys) {
                    Object val = model.get(key);
                    clickmap.put(key, "" + val);
                }
                AnalyticsHelper.sendEventValue(actionID, clickmap, time1);
            } catch (Exception e) {

            }
            return "";
        } else if ("goShare".equals(action)) {
            // Two modes. With screenShot true, a screenshot share is posted; otherwise a share
            // dialog is built from title, url, desc, icon and callBackUrl.
            Boolean screenShot = (Boolean) json.get("screenShot");
            if (screenShot != null && screenShot) {
                String minusHeight = (String) json.get("minusHeight");
                int value = 0;
                try {
                    // A missing or non-numeric minusHeight makes parseInt throw, and the catch
                    // leaves the height at 0.
                    value = Integer.parseInt(minusHeight);
                } catch (Exception e) {

                }
                if (host instanceof WebViewListener) {
                    DeviceUtils.runOnUiThread(new GoShareActionTask(this, value));
                }
                return "";
            }
            String title = (String) json.get("title");
            String shareUrl = (String) json.get("url");
            String desc = (String) json.get("desc");
            String image = (String) json.get("icon");
            String callbackUrl = (String) json.get("callBackUrl");

            DeviceUtils.runOnUiThread(new ShowShareDialogRunnable(this, callbackUrl, shareUrl, title, desc, image));
            return "";
        } else if ("goMap".equals(action)) {
            String title = (String) json.get("addr");
            String latlng = (String) json.get("latlng");
            DeviceUtils.runOnUiThread(new ShowMessageRunnable(this, title, latlng));
            return "";
        } else if ("startLocation".equals(action)) {
            // This branch has no return of its own. Control passes to the second if-chain below,
            // which matches nothing for this action, and ends at the final return "".
            if (host != null && host instanceof WebViewListener)
                DeviceUtils.runOnUiThread(new StartLocationActionTask(this));
        }
        // A second if-chain. Only actions that did not return above get here.
        if ("checkAppVersion".equals(action)) {
            String vc = (String) json.get("minVersion");
            int vcCode = 0;
            try {
                // A missing or non-numeric minVersion leaves vcCode at 0. With minVersion "50" and
                // installed code 40 the result is "1" and the cache is reset; with "30" it is "0".
                vcCode = Integer.parseInt(vc);
            } catch (Exception e) {

            }
            if (DeviceUtils.getAppVersionCode() <= vcCode) {
                DeviceUtils.runOnUiThread(new ResetCacheRunnable(this));
                return "1";
            } else {
                return "0";
            }
        } else if ("upgrade".equals(action)) {
            String url = (String) json.get("url");
            String desc = (String) json.get("msg");
            // force is read through toString, so both JSON true and the string "true" count as
            // forced.
            Object objBoolean = json.get("force");
            Boolean isForce = false;
            if (objBoolean != null) {
                try {
                    isForce = Boolean.parseBoolean(objBoolean.toString());
                } catch (Exception ex) {

                }
            }
            // With no download url the update is reported through UpdateChecker; otherwise a
            // dialog is posted. Both paths return "0".
            if (url == null || url.length() == 0) {
                UpdateChecker.reportUpdate(isForce, desc);
            } else {
                DeviceUtils.runOnUiThread(new ShowUpdateDialogTask(this, isForce, url, desc));
            }
            return "0";
        } else if ("photo".equals(action)) {
            // Options may sit in a nested "params" object or at the top level. Nested values win,
            // and top-level values fill whatever is still missing.
            if (host == null)
                return "";

            Object paramMap = json.get("params");
            Object cameraObj = null;
            Object repoObj = null;
            Object maxCountObj = null;
            if (paramMap != null) {
                Type mapType = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                HashMap<String, Object> params = JsonUtils.fromJson(paramMap.toString(), mapType);
                if (params != null) {
                    cameraObj = params.get("camera");
                    repoObj = params.get("photos");
                    maxCountObj = params.get("maxCount");
                }
            }
            if (cameraObj == null)
                cameraObj = json.get("camera");
            if (maxCountObj == null)
                maxCountObj = json.get("maxCount");
            if (repoObj == null)
                repoObj = json.get("photos");
            boolean usingCamera = false;
            if (cameraObj != null) {
                try {
                    usingCamera = Boolean.parseBoolean(cameraObj.toString());
                } catch (Exception ex) {

                }
            }
            boolean usingGallery = false;
            if (repoObj != null) {
                try {
                    usingGallery = Boolean.parseBoolean(repoObj.toString());
                } catch (Exception ex) {

                }
            }
            int maxCount = 1;
            if (maxCountObj != null) {
                try {
                    // Parsed through Double so that a value such as 3.0 becomes 3. A non-numeric
                    // value keeps the default of 1, and values below 1, such as 0, are raised to
                    // 1.
                    maxCount = (int) Double.parseDouble(maxCountObj.toString());
                } catch (Exception ex) {

                }
            }
            if (maxCount < 1)
                maxCount = 1;
            if (host instanceof WebViewListener) {
                DeviceUtils.runOnUiThread(new PickPhotosTask(this, usingCamera, usingGallery, maxCount));
            }

            return "";
        } else if ("images".equals(action)) {
            String pictures = (String) json.get("imageURLs");
            // defaultIdx is tried as a Double, then as an Integer, then as a numeric string. 2.0
            // and "2" both give 2, and if every attempt fails the index stays 0.
            int selectedIndex = 0;
            try {
                selectedIndex = (int) ((Double) json.get("defaultIdx")).doubleValue();
            } catch (Exception e) {
                try {
                    selectedIndex = (Integer) json.get("defaultIdx");
                } catch (Exception e2) {
                    try {
                        selectedIndex = Integer.parseInt((String) json.get("defaultIdx"));
                    } catch (Exception e1) {

                    }

                }
            }
            boolean showDetail = false;
            // The "watermark" field sets showDetail. Any text other than "true" (case-insensitive)
            // leaves it false.
            Object showDetailObject = json.get("watermark");
            if (showDetailObject != null) {
                String showDetailString = showDetailObject.toString();
                if (showDetailString.length() > 0) {
                    try {
                        showDetail = Boolean.parseBoolean(showDetailString);
                    } catch (Exception ex) {

                    }
                }
            }

            List<PictureScanInfo> images = ModelListUtils.parsePictureUrls(pictures);
            if (images == null || images.size() == 0)
                return "";

            DeviceUtils.runOnUiThread(new ShowImagesTask(this, selectedIndex, showDetail, images));

            return "";
        } else if ("setRefreshUrl".equals(action)) {
            String url = (String) json.get("url");
            if (TextUtils.isEmpty(url))
                return "";
            // The url is stored on the host as pending JavaScript; nothing runs at this point.
            if (host != null && host instanceof WebViewListener)
                ((WebViewListener) host).setPendingJs(url);

            return "";
        } else if ("screen".equals(action)) {
            // params is itself a JSON string. A non-blank orientation takes priority over the
            // keep-screen-on flag "on".
            String params = (String) json.get("params");
            if (TextUtils.isEmpty(params))
                return "0";
            Map<String, Object> jsonMap = JsonUtils.fromJsonToMap(params);
            if (jsonMap == null)
                return "0";

            Object onObj = jsonMap.get("on");
            String orientation = (String) jsonMap.get("orientation");
            if (!StringUtils.isBlank(orientation)) {
                // "landscape" asks for landscape when the screen is in portrait, and any other
                // value asks for portrait. The result is "1" even when the screen already had the
                // requested orientation.
                switch (orientation) {
                    case "landscape":
                        if (DeviceUtils.isPortrait()) {
                            DeviceUtils.getActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        break;
                    default:
                        if (!DeviceUtils.isPortrait()) {
                            DeviceUtils.getActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                }
                return "1";
            } else {
                if (onObj == null) {
                    return "0";
                }
                Activity activity = DeviceUtils.getActivity();

                if (activity == null)
                    return "0";

                try {
                    // parseBoolean treats any text other than "true" as false, so the request
                    // switches the flag off rather than failing.
                    Boolean on = Boolean.parseBoolean(onObj.toString());
                    if (on == null)
                        return "0";
                    DeviceUtils.runOnUiThread(new KeepScreenOnTask(this, on, activity));
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }

            }

        } else if ("goPage".equals(action)) {
            String url = (String) json.get("page");
            if (url == null)
                return "";
            url = url.trim();
            if (url.length() == 0)
                return "";
            if (url.startsWith("yks://")) {
                YksLinkRouter.handleYksLink(url);
                return "";
            }
            Object params = json.get("params");
            String paramString = null;
            if (params != null) {
                paramString = params.toString();
                if (paramString != null) {
                    // Removes every space, tab and newline, including those inside values; for
                    // example {"a": "b c"} becomes {"a":"bc"}.
                    paramString = paramString.trim().replace("\n", "").replace("\t", "")
                            .replace(" ", "");
                    paramString = paramString.trim();
                }
            }
            // callBackUrl and closePage are read from the map that MapParamsHelper.unwrapParams
            // returns, not from the raw message.
            json = MapParamsHelper.unwrapParams(json);
            String callbackUrl = (String) json.get("callBackUrl");

            url = url.trim();
            // Runs before GoPageTask is posted, so the current page may be finished before the new
            // one is queued. This branch has no return and ends at the final return "".
            closePageIfRequested(json);

            DeviceUtils.runOnUiThread(new GoPageTask(this, url, callbackUrl, paramString));
        } else if ("showActionSheet".equals(action)) {
            String title = (String) json.get("title");
            String items = (String) json.get("data");
            // Title and data must both be non-empty; otherwise nothing is shown.
            if (title == null || items == null || title.length() == 0 || items.length() == 0)
                return "";

            DeviceUtils.runOnUiThread(new ActionSheetRunnable(this, items, title));
            return "";
        } else if ("closeWebPage".equals(action)) {
            DeviceUtils.runOnUiThread(new FinishHostRunnable(this));
            return "";
        } else if ("closeApp".equals(action)) {
            DeviceUtils.runOnUiThread(new ExitAppTask(this));
            return "";
        } else if ("enableFullscreen".equals(action)) {
            // Unlike the deprecated enableFullscreen, a missing "landscape" value is passed on as
            // null.
            String value = (String) json.get("landscape");
            if (host != null && host instanceof WebViewListener) {
                WebViewListener listener = (WebViewListener) host;
                listener.enableFullscreen(value);
            }
            return "";
        } else if ("player".equals(action)) {
            String params = (String) json.get("params");
            // params is a JSON string with url and title. The player activity is started without
            // checking that url is present.
            if (params == null || params.length() < 2) {
                return "";
            }
            HashMap<String, String> videoParams = JsonUtils.fromJson(params,
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType());
            if (videoParams == null) {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            String url = videoParams.get("url");
            String title = videoParams.get("title");

            Intent intent = new Intent(DeviceUtils.getCurrentContext(),
                    YksCommonPlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            ActivityLauncher.start(intent);
            return "";
        } else if ("aliyunPlayer".equals(action)) {
            String params = (String) json.get("params");
            if (params == null || params.length() < 2) {
                return "";
            }
            HashMap<String, String> videoParams = JsonUtils.fromJson(params,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (videoParams == null) {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            String id = videoParams.get("id");
            String title = videoParams.get("title");
            String playAuth = videoParams.get("playAuth");
            String url = videoParams.get("url");
            // id and playAuth must be both set or both blank. An id without playAuth, or the
            // reverse, is logged and ignored, while both blank with a url starts the player with
            // only the url.
            if (!StringUtils.isBlank(id) && StringUtils.isBlank(playAuth)) {
                Log.d("aliyunPlayer", "参数有误");
                return "";
            } else if (StringUtils.isBlank(id) && !StringUtils.isBlank(playAuth)) {
                Log.d("aliyunPlayer", "参数有误");
                return "";
            }
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), YksAliPlayerActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title",title);
            intent.putExtra("playAuth",playAuth);
            intent.putExtra("url", url);
            ActivityLauncher.start(intent);
            return "";
        } else if (action.equals("voice")) {
            Object urlObj = json.get("url");
            if (urlObj == null) {
                String params = (String) json.get("params");
                if (params == null || params.length() < 2)
                    return "0";
                HashMap<String, Object> config = JsonUtils.fromJson(params,
                        new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                if (config == null)
                    return "0";
                urlObj = config.get("url");
                if (urlObj == null) {
                    return "0";
                }
            }
            String url = urlObj.toString();
            if (url.length() < 5) {
                return "0";
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return "0";
            }
            DeviceUtils.runOnUiThread(new PlayAudioTask(this, url));
            return "1";
        } else if (action.equals("voiceStop")) {
            DeviceUtils.runOnUiThread(new StopAudioTask(this));
            return "1";
        } else if (action.equals("clipboardCopy")) {
            String params = (String) json.get("params");
            if (params == null) {
                return "0";
            }
            // params must be a JSON string holding a non-blank "text" entry. "1" is returned only
            // when ClipboardUtils.copy reports success.
            Map<String, Object> jsonParams = JsonUtils.fromJsonToMap(params);
            if (jsonParams == null) {
                return "0";
            }
            String content = (String) jsonParams.get("text");
            if (StringUtils.isBlank(content)) {
                return "0";
            }

            boolean result = ClipboardUtils.copy(content);
            if (!result) {
                return "0";
            }
            return "1";
        } else if (action.equals("clipboardPaste")) {
            return ClipboardUtils.getClipboardText();
        } else if (action.equals("jumpWeChat")) {
            try {
                // Starts another app's launcher activity by explicit component in a new task; an
                // ActivityNotFoundException from the launch shows a toast instead.
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(cmp);
                ActivityLauncher.start(intent);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToast("检查到您手机没有安装微信，无法跳转");
            }
            return "";
        } else if (action.equals("jumpQQ")) {
            try {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.SplashActivity");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(cmp);
                ActivityLauncher.start(intent);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToast("检查到您手机没有安装微信，无法跳转");
            }
        }
        // Reached by unknown actions and by branches that have no return of their own.
        return "";
    }

    /**
     * Returns -1 when the page is not accepted; otherwise returns the environment value from
     * FeatureFlags.
     */
    @JavascriptInterface
    @Deprecated
    public int getAppEnviron() {
        if (url == null)
            return -1;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return -1;
        return FeatureFlags.ServiceUrls.getEnvironment();
    }

    /**
     * Also requires a non-null user session, then returns the device id held by AppSession.
     */
    @JavascriptInterface
    public String getAppInstallUdid() {
        if (url == null)
            return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        if (ActivityLauncher.getUserSession() == null)
            return "";
        return AppSession.getInstance().getDeviceId();
    }

    /**
     * Returns AppSession.nextRequestSeq() as text, under the same page and session checks as
     * getAppInstallUdid.
     */
    @JavascriptInterface
    @Deprecated
    public String getAppRunOrd() {
        if (url == null)
            return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        if (ActivityLauncher.getUserSession() == null)
            return "";
        return AppSession.getInstance().nextRequestSeq() + "";
    }

    /**
     * Returns the start time held by AppSession, under the same page and session checks.
     */
    @JavascriptInterface
    @Deprecated
    public String getAppRunUdid() {
        if (url == null)
            return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        if (ActivityLauncher.getUserSession() == null)
            return "";
        return AppSession.getInstance().getStartTime();
    }

    @JavascriptInterface
    @Deprecated
    public int getAppVersion() {
        if (url == null)
            return -1;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return -1;
        return FeatureFlags.getFeatureVersion();
    }

    /**
     * Reads the id through DeviceUtils, while the getClientId action in executeMethod asks
     * PushManager directly.
     */
    @JavascriptInterface
    @Deprecated
    public String getClientId() {
        if (url == null)
            return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        String var = DeviceUtils.getClientId();
        if (var == null)
            return "";

        return var;
    }

    /**
     * Not gated; any page gets the constant.
     */
    @JavascriptInterface
    @Deprecated
    public String getPlatformType() {
        return "1";
    }

    @JavascriptInterface
    @Deprecated
    public String getUUID() {
        if (url == null)
            return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        String var = DeviceUtils.getUdid(DeviceUtils.getCurrentContext());
        if (var == null)
            return "";

        return var;
    }

    /**
     * Same behaviour as the getKeyValue action, including a null result for a blank key.
     */
    @JavascriptInterface
    @Deprecated
    public String getValueByKey(String key) {
        if (url == null)
            return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return "";
        if (key == null || key.trim().length() == 0)
            return null;

        key = key.trim();
        String pref = AppPrefs.getH5StringPref(key);

        return pref;
    }

    /**
     * The parameter shadows the field, so the gate checks this.url. With a WebViewListener host
     * the target is stored as the pending url and login always opens; other hosts open login only
     * when the session is not logged in.
     */
    @JavascriptInterface
    @Deprecated
    public void goLoginAndCallback(String url) {
        if (this.url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(this.url))
            return;

        if (host != null && host instanceof WebViewListener) {
            ((WebViewListener) host).setPendingUrl(url);
        } else {
            if (ActivityLauncher.getUserSession().isLoggedIn())
                return;
        }
        ActivityLauncher.start(LoginActivity.class);
    }

    @JavascriptInterface
    @Deprecated
    public void goMapWithLatLng(final String address, final String latlng) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // Reuses the ShowMessageRunnable that the goMap action posts.
        DeviceUtils.runOnUiThread(new ShowMessageRunnable(this, address, latlng));
    }

    /**
     * The page gate applies only when the host is a WebViewListener; other hosts skip the address
     * check entirely.
     */
    @JavascriptInterface
    @Deprecated
    public void goPageWithParams(String url, String pageParams) {
        if (url == null || url.trim().length() == 0)
            return;
        if (host == null)
            return;
        if (host instanceof WebViewListener) {
            if (this.url == null)
                return;

            if (this.url.trim().length() == 0)
                return;

            if (!FeatureFlags.ServiceUrls.isInternalUrl(this.url))
                return;
        }
        // Whitespace is stripped inside values as well, as in the goPage action.
        if (pageParams != null) {
            pageParams = pageParams.trim();
            pageParams = pageParams.replace("\n", "");
            pageParams = pageParams.replace("\t", "");
            pageParams = pageParams.replace(" ", "");
        }

        // Refers to the parameter, not the field; no callback url is passed on this path.
        url = url.trim();
        if (pageParams != null) {
            pageParams = pageParams.trim();
        }
        DeviceUtils.runOnUiThread(new GoPageTask(this, url, null, pageParams));
    }

    @JavascriptInterface
    @Deprecated
    public void goShareWithDescAndIconAndUrl(final String title, final String desc,
                                             final String image, final String shareUrl) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // The same share dialog as the goShare action, without a callback url.
        DeviceUtils.runOnUiThread(new ShowShareDialogRunnable(this, null, shareUrl, title,
                desc, image));
    }

    @JavascriptInterface
    @Deprecated
    public void goShareWithDescAndIconAndUrlAndCallBackUrl(final String title, final String desc,
                                                           final String image, final String shareUrl, final String callBackUrl) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.runOnUiThread(new ShowShareDialogRunnable(this, callBackUrl, shareUrl, title, desc, image));
    }

    @JavascriptInterface
    @Deprecated
    public void goShareWithScreenShot() {
        // Delegates with a height of 0, so it gets the gate of the overload.
        goShareWithScreenShot(0);
    }

    @JavascriptInterface
    @Deprecated
    public void infoCollectOrCancel(String key, boolean action) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;

        // Passes the key and flag to SetStringFlagRunnable, which is posted to the UI thread.
        DeviceUtils.runOnUiThread(new SetStringFlagRunnable(this, key, action));
    }

    @JavascriptInterface
    @Deprecated
    public void openCameraAndPhotos(boolean cameraflag, boolean photoflag) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        if (host == null)
            return;
        // Posted only for a WebViewListener host; other hosts get nothing.
        if (host instanceof WebViewListener)
            DeviceUtils.runOnUiThread(new OpenCameraAndPhotosTask(this, cameraflag, photoflag));
    }

    @JavascriptInterface
    @Deprecated
    public void setBackBtnUrl(String keyword) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // Uses the same SetBackUrlTask as the setBackBtn action.
        DeviceUtils.runOnUiThread(new SetBackUrlTask(this, keyword));
    }

    @JavascriptInterface
    @Deprecated
    public void setCloseBtnVisible(boolean keyword) {
        // true passes a label and the value "close" as the button url to setLeftBtnAndUrl; false
        // passes null for both.
        if (keyword) {
            setLeftBtnAndUrl("关闭", "close");
        } else {
            setLeftBtnAndUrl(null, null);
        }
    }

    @JavascriptInterface
    @Deprecated
    public void setKeyValue(String key, String value) {
        // Delegates with clean set to false, so it gets the gate of setKeyValueAndClean.
        setKeyValueAndClean(key, value, false);
    }

    @JavascriptInterface
    @Deprecated
    public void setKeyValueAndClean(String key, String value, boolean clean) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        if (key == null || key.trim().length() == 0)
            return;
        key = key.trim();
        // Stores through StorageTask, while the setKeyValue action in executeMethod posts
        // DelayedNotifyTask instead.
        DeviceUtils.runOnUiThread(new StorageTask(this, key, value, clean));
    }

    @JavascriptInterface
    @Deprecated
    public void setLeftBtnAndUrl(String keyword, String layoutUrl) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.runOnUiThread(new SetLeftButtonTask(this, keyword, layoutUrl));
    }

    @JavascriptInterface
    public void setNavigationBarStyle(String keyword) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.runOnUiThread(new SetNavigationBarStyleTask(this, keyword));
    }

    @JavascriptInterface
    @Deprecated
    public void setRefreshUrl(String url) {
        if (url == null)
            return;
        // The parameter shadows the field, so only the argument is checked and there is no page
        // gate.
        if (host != null && host instanceof WebViewListener)
            ((WebViewListener) host).setPendingJs(url);
    }

    @JavascriptInterface
    @Deprecated
    public void setRightBtnAndUrl(String keyword, String layoutUrl) {
        // Delegates with no image url.
        setRightBtnAndUrlAndStyle(keyword, layoutUrl, null);
    }

    @JavascriptInterface
    @Deprecated
    public void setRightBtnAndUrlAndStyle(String keyword, String layoutUrl, String imageUrl) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // Uses SetRightButtonStyleTask, while the setRightBtn action posts SetRightButtonTask.
        DeviceUtils.runOnUiThread(new SetRightButtonStyleTask(this, keyword, layoutUrl, imageUrl));
    }

    @JavascriptInterface
    @Deprecated
    public void setTopBannerStyle(final String keyword) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.runOnUiThread(new SetTopBannerStyleTask(this, keyword));
    }

    @JavascriptInterface
    @Deprecated
    public void setTopBannerVisible(final boolean keyword) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // Only this bridge is handed to BridgeCheckTask.
        DeviceUtils.runOnUiThread(new BridgeCheckTask(this));
    }

    @JavascriptInterface
    @Deprecated
    public void setTopTitle(String keyword) {
        if (url == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        DeviceUtils.runOnUiThread(new SetTitleTask(this, keyword));
    }

    @JavascriptInterface
    @Deprecated
    public void showActionSheetAndData(String title, String items) {
        // Not gated by the page address; uses ActionSheetTask rather than the ActionSheetRunnable
        // of the showActionSheet action.
        if (title == null || items == null || title.length() == 0 || items.length() == 0)
            return;
        DeviceUtils.runOnUiThread(new ActionSheetTask(this, items, title));
    }

    @JavascriptInterface
    @Deprecated
    public void startLocation() {
        // Not gated; posted only for a WebViewListener host.
        if (host != null && host instanceof WebViewListener)
            DeviceUtils.runOnUiThread(new StartLocationTask(this));
    }

    @JavascriptInterface
    @Deprecated
    public void goShareWithScreenShot(final int miunsHeight) {
        if (url == null)
            return;
        if (host == null)
            return;
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url))
            return;
        // Posted only for a WebViewListener host, after the gate and the null-host check.
        if (host instanceof WebViewListener)
            DeviceUtils.runOnUiThread(new ShareWithScreenShotTask(this, miunsHeight));
    }

    /**
     * Must be called with the loaded page address before any gated method will act; a new value
     * changes which calls pass.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param host the host to set
     */
    public void setHost(WebPageListener host) {
        this.host = host;
    }

    /**
     * Addresses containing "/auth/" first go through requireLogin and are dropped when it returns
     * false. The url must not be null.
     */
    final void openWebPage(boolean showButtons, String url) {
        if (url.contains("/auth/")) {
            if (!ActivityLauncher.getUserSession().requireLogin()) {
                return;
            }
        }
        // The exact-class comparison means a subclass of WebActivity always gets a new activity.
        // The new activity is always started with hideHeader set, whatever showButtons says.
        if (!showButtons && DeviceUtils.getActivity().getClass() == WebActivity.class) {
            WebActivity web = (WebActivity) DeviceUtils.getActivity();
            web.loadUrl(url);
            return;
        }
        Intent intent = new Intent(DeviceUtils.getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hideHeader", true);
        ActivityLauncher.start(intent);
    }

    /**
     * Finishes a WebViewListener host when "closePage" is "1" or "true" after trimming; the match
     * is case-sensitive. It returns true even when the host could not be finished. A number that
     * arrived as the Double 1.0 reads "1.0" and does not close.
     */
    boolean closePageIfRequested(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return false;
        }
        Object closeObj = params.get("closePage");
        if (closeObj == null)
            return false;
        boolean close = "1".equals(closeObj.toString().trim());
        if ("true".equals(closeObj.toString().trim())) {
            close = true;
        }
        if (!close)
            return false;

        if (host != null && host instanceof WebViewListener) {
            WebViewListener listener = (WebViewListener) host;
            listener.finish();
        }
        return true;
    }
}

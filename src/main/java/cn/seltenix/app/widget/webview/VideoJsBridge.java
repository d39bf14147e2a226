/*
 * Exposes one JavaScript entry point, executeMethod, which reads a JSON command with an "action"
 * name and dispatches it. The actions cover video upload, face verification, playback, listing and
 * cleaning local cached videos, file upload parameters and live exams. Each call first passes
 * gates: the page URL must be internal unless URL rewriting is active, the user must be ready, and
 * the JSON must parse into a map. Work that touches the UI is wrapped in task objects and posted
 * to the UI thread, and only when the callback given to setCallback is a WebViewListener.
 */
package cn.seltenix.app.widget.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.alirtc.RTCAuthInfo;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.video.VideoCacheUtils;
import cn.seltenix.app.utils.video.VideoUploadManager;

import java.lang.reflect.Type;
import java.util.Map;

public class VideoJsBridge {

    /**
     * Receives upload, playback and live exam requests. If it is null, the actions that need it
     * show the error dialog.
     */
    WebPageListener callback;
    /**
     * Page URL used by the internal-URL gate; it stays null until setCurrentUrl is called.
     */
    private String currentUrl = null;

    private Map<String, Object> parseParams(Map<String, Object> params) {
        return MapParamsHelper.unwrapParams(params);
    }

    @JavascriptInterface
    public String executeMethod(String json) {
        // While URL rewriting is inactive, every call is refused unless currentUrl is set and
        // passes isInternalUrl.
        if (!FeatureFlags.isUrlRewriteActive()) {
            if (currentUrl == null) {
                return "";
            }
            if (!FeatureFlags.ServiceUrls.isInternalUrl(currentUrl)) {
                return "";
            }
        }
        if (json == null) {
            return "";
        }
        if(!ActivityLauncher.getInstance().isUserReady()){
            return  "";
        }
        json = json.trim();
        // After trimming, anything shorter than 3 characters is dropped before parsing; for
        // example "{}" has length 2 and returns "".
        if (json.length() < 3) {
            return "";
        }

        Map<String, Object> params = (Map<String, Object>) JsonUtils.fromJson(json,
                new ParamsMapTypeToken(this).getType());
        if (params == null) {
            return "";
        }

        // The action is compared by its toString(), so only an exact, case-sensitive name matches
        // a branch.
        Object action = params.get("action");
        if(action == null)
        {
            return "";
        }

        java.lang.String actionName = action.toString();
        if("video".equals(actionName))
        {
            WebPageListener videoCallback = callback;
            if(videoCallback == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            Object videoParamsObj = params.get("params");
            if(videoParamsObj==null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            Type videoParamsType = new VideoParamsTypeToken(this).getType();
            // The "params" entry is turned back into a string and parsed as
            // VideoUploadParamsModel. A null model or a missing or empty id shows the error
            // dialog.
            VideoUploadParamsModel uploadParamsModel = (VideoUploadParamsModel) JsonUtils.fromJson(videoParamsObj.toString(),videoParamsType);
            if(uploadParamsModel == null || uploadParamsModel.getId() == null || uploadParamsModel.getId().length() == 0)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            //如果上传列表已经存在id为uploadParamsModel.getId()的视频上传，且不可再上传，则不执行
            if(VideoUploadManager.getInstance().isUploading(uploadParamsModel.getId()))
            {
                if(!VideoCacheUtils.isUploadable(uploadParamsModel.getId()))
                {
                    return "";
                }
            }

            // The raw params are logged only after validation and the duplicate-upload check have
            // passed.
            VideoExamLogDao.saveMsg("video:" + videoParamsObj.toString());

            // The upload is queued only for a full WebViewListener. A plain WebPageListener
            // passes validation but nothing runs.
            if(callback instanceof WebViewListener)
            {
                DeviceUtils.runOnUiThread(new VideoUploadTask(this, uploadParamsModel));
            }

            return "";
        }

        // Starts face verification through RpVerifyTask on the UI thread. The page later receives
        // the outcome through appRpResult.
        if ("rp".equals(actionName)) {
            if (!FeatureFlags.isUrlRewriteActive()) {
                if (currentUrl == null) {
                    return "";
                }
                if (!FeatureFlags.ServiceUrls.isInternalUrl(currentUrl)) {
                    return "";
                }
            }
            if(callback instanceof WebViewListener)
            {
                DeviceUtils.runOnUiThread(new RpVerifyTask(this));
            }

            return "";
        }

        if("videoPlay".equals(actionName)) {
            // While any dialog is showing, play requests are dropped and return "".
            if(DialogUtils.dialigIsShowing())
            {
                return "";
            }
            WebPageListener playCallback = callback;
            if(playCallback == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            // The entries below are read from the map returned by MapParamsHelper.unwrapParams,
            // not from the top-level params.
            Map<String,Object> paramsDict = parseParams(params);
            Object urlObj = paramsDict.get("url");
            // A url shorter than 3 characters is rejected with the error dialog.
            if(urlObj==null || urlObj.toString().length() < 3)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            VideoExamLogDao.saveMsg("videoPlay:" + urlObj.toString());

            Object deleteObj = null;
            boolean del = false;
            try {
                deleteObj = paramsDict.get("delete");
                // A missing "delete" fails to unbox and a non-Boolean value such as the string
                // "true" fails to cast. Both throw, and the catch sets del to false.
                del = (Boolean) deleteObj;
            }
            catch (Exception e) {
                del = false;
            }
            Object cacheIdObj = paramsDict.get("id");

            if(callback instanceof WebViewListener)
            {
                DeviceUtils.runOnUiThread(new VideoPlayTask(this, cacheIdObj != null ? cacheIdObj.toString() : null, urlObj, del));
            }

            // Returns "1" once validation passes, whether or not a VideoPlayTask was queued.
            return "1";
        }

        // Deletes one cached file chosen by id and url, returning "1" when VideoCacheUtils reports
        // success and "0" otherwise or on missing input.
        if ("removeLocalFile".equals(actionName)) {
            Map<String,Object> removeDict = parseParams(params);
            Object urlObj = removeDict.get("url");
            if(urlObj == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "0";
            }
            Object idObj = removeDict.get("id");
            if(idObj == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "0";
            }
            if(VideoCacheUtils.deleteCacheFileByUrl(idObj.toString(),urlObj.toString()))
            {
                return "1";
            }
            else
            {
                return "0";
            }
        }

        if("videoLocalList".equals(actionName)) {
            Map<String,Object> listDict = parseParams(params);
            Object idObj = listDict.get("id");
            Object maxObj = listDict.get("maxCount");
            if(idObj == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            String idStr = idObj.toString();
            // Ids shorter than 3 characters are rejected here; videoListClean only rejects empty
            // ids.
            if(idStr.length() < 3)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            // maxCount defaults to 3. It is parsed as a double, so 5.0 or 5.7 both give 5, while
            // 0, negatives or non-numeric text fall back to 3.
            Integer maxValue = 3;
            if(maxObj != null) {
                try {
                    Double d = Double.parseDouble(maxObj.toString());
                    if (d != null) {
                        maxValue = d.intValue();
                    }
                }
                catch (Exception e) {

                }
                if (maxValue == null || maxValue < 1) {
                    maxValue = 3;
                }
            }

            // Returns the JSON string built by VideoCacheUtils for up to maxValue cached videos of
            // this id.
            return VideoCacheUtils.getCachedVideoListJson(idStr, maxValue);
        }

        if("videoListClean".equals(actionName)) {
            Map<String,Object> cleanDict = parseParams(params);
            Object idObj = cleanDict.get("id");
            Object maxObj = cleanDict.get("maxCount");
            // A missing or empty id returns "" silently, with no error dialog.
            if(idObj == null || idObj.toString().length() == 0)
            {
                return "";
            }

            Integer maxValue = 3;
            if(maxObj != null) {
                try {
                    Double d = Double.parseDouble(maxObj.toString());
                    if (d != null) {
                        maxValue = d.intValue();
                    }
                }
                catch (Exception e) {

                }
                if (maxValue == null || maxValue < 1) {
                    maxValue = 3;
                }
            }

            // maxValue follows the same parsing and fallback-to-3 rule as videoLocalList.
            VideoCacheUtils.deleteCacheFiles(idObj.toString(), maxValue);
            return "1";
        }

        if("uploadFile".equals(actionName)) {
            Object videoParamsObj = params.get("params");
            if(videoParamsObj==null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            Type videoParamsType = new VideoParamsTypeToken(this).getType();
            VideoUploadParamsModel uploadParamsModel = (VideoUploadParamsModel) JsonUtils.fromJson(videoParamsObj.toString(),videoParamsType);
            if(uploadParamsModel == null || uploadParamsModel.getId() == null || uploadParamsModel.getId().length() == 0)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            // The whole raw JSON command is logged, but only when a file is present.
            if(uploadParamsModel.getFile() != null)
            {
                VideoExamLogDao.saveMsg("uploadFile:" + json);
            }
            WebPageListener fileCallback = callback;
            if(fileCallback != null) {
                // Unlike the other actions, onVideoUploadParams is called directly on the calling
                // thread, not through runOnUiThread.
                if(fileCallback instanceof WebViewListener) {
                    ((WebViewListener) fileCallback).onVideoUploadParams(uploadParamsModel);
                }
            }

            return "";
        }

        if("liveExam".equals(actionName)) {
            Log.d("直播考试TAG", "位置1:" + System.currentTimeMillis());
            WebPageListener liveCallback = callback;
            if(liveCallback == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }
            Object paramsObj = params.get("params");
            if(paramsObj==null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }

            Type rtcAuthType = new RtcAuthTypeToken(this).getType();
            // The params are parsed as RTCAuthInfo. The request is rejected unless the result and
            // its data are non-null.
            RTCAuthInfo rtcAuthInfo = (RTCAuthInfo) JsonUtils.fromJson(paramsObj.toString(),rtcAuthType);
            if(rtcAuthInfo == null || rtcAuthInfo.getData() == null)
            {
                DialogUtils.showDialog("参数不正确");
                return "";
            }

            if(liveCallback instanceof WebViewListener) {
                DeviceUtils.runOnUiThread(new LiveExamTask(this, rtcAuthInfo));
            }

            return "";
        }

        // An unknown action returns "" and does nothing.
        return "";
    }

    /**
     * This must be set to the loaded page's URL, or executeMethod refuses every call while URL
     * rewriting is inactive.
     */
    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    public void setCallback(WebPageListener callback) {
        this.callback = callback;
    }
}

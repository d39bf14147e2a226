/*
 * Host callbacks that extend WebPageListener with actions pages request through the JavaScript
 * bridges: navigation, buttons, photo and video pickers, video upload, sharing, fullscreen,
 * permissions and verification. DialogCallbackAdapter calls invokeJsCallback to resume a page
 * callback once a share completes.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.alirtc.RTCAuthInfo;
import cn.seltenix.app.model.video.VideoUploadParamsModel;

public interface WebViewListener extends WebPageListener {
    /** 阿里实时音视频 */
    void onRtcAuthInfo(RTCAuthInfo rtcAuth);

    /** 视频H5上传参数 */
    void onVideoUploadParams(VideoUploadParamsModel uploadParams);
    
    void setBackUrl(String url);

    void openOrderPage(String orderId, String callbackUrl);
    
    void setRightButton(String name, String firstArg, String secondArg);

    void playVideo(String id, String url, boolean delete);
    
    void pickPhotos(boolean hasCamera, boolean hasPhoto, int maxCount);
    
    void pickVideo(VideoUploadParamsModel uploadParams);

    void openPostAdd(String url);

    void setLeftButton(String text, String url);

    /**
     * Takes the callback id a page supplied, for example to a share request.
     */
    void invokeJsCallback(String callbackId);

    void loadUrl(String url);

    void shareWithScreenShot(int code);

    void setTopBannerStyle(String json);

    void finish();

    void enableFullscreen(String landscape);

    void setPendingUrl(String url);
    
    void setPendingJs(String js);

    void checkLocationPermission();

    void startRpVerify();

    /**
     * Redeclares setTopTitle from WebPageListener.
     */
    @Override
    void setTopTitle(String title);
}

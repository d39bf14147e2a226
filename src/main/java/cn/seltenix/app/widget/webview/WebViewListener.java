package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.alirtc.RTCAuthInfo;
import cn.seltenix.app.model.video.VideoUploadParamsModel;

public interface WebViewListener extends WebPageListener {
    /** 阿里实时音视频 */
    void onRtcAuthInfo(RTCAuthInfo rtcAuth);

    /** 视频H5上传参数 */
    void onVideoUploadParams(VideoUploadParamsModel uploadParams);
    
    void showLoadedUrl(String url);

    void showPairMessage(String type, String content);
    
    void showTripleMessage(String name, String firstArg, String secondArg);

    void showFlaggedMessage(String type, String content, boolean flag);
    
    void pickPhotos(boolean hasCamera, boolean hasPhoto, int maxCount);
    
    void onUploadStart(VideoUploadParamsModel uploadParams);

    void onShareUrl(String url);

    void onShareTitled(String key, String value);

    void onUrlChanged(String url);

    void onSchemeOpen(String scheme);

    void onCodeResult(int code);

    void onTextResult(String text);

    void finish();

    void onTitleChanged(String title);

    void onPayRequest(String data);
    
    void onProblemOpen(String data);

    void onLoadStart();

    void onLoadFinish();

    @Override
    void setTopTitle(String title);
}

package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for VideoUploadParamsModel; outer is only held.
 */
class VideoParamsTypeToken extends TypeToken<VideoUploadParamsModel> {
    final JsBridge outer;
    
    VideoParamsTypeToken(JsBridge outer) {
        this.outer = outer;
    }
}

/*
 * Gson TypeToken for VideoUploadParamsModel, so getType() can drive JSON parsing into that model.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

import com.google.gson.reflect.TypeToken;

class VideoParamsTypeToken extends TypeToken<VideoUploadParamsModel> {
    final VideoJsBridge outer;
    
    VideoParamsTypeToken(VideoJsBridge outer) {
        this.outer = outer;
    }
}

/*
 * Gson type token for a RespDataBase response that carries VideoAuthorInfo, built with a
 * CoursesPlayDetailActivity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.VideoAuthorInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the full generic type RespDataBase<VideoAuthorInfo> available at
 * runtime through getType, which type erasure would otherwise lose.
 */
class VideoAuthorRespToken extends TypeToken<RespDataBase<VideoAuthorInfo>> {

    final CoursesPlayDetailActivity activity;

    VideoAuthorRespToken(CoursesPlayDetailActivity activity){
        this.activity = activity;
    }

}

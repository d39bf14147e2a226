/*
 * Captures RespDataBase<ListObj<VideoInfo>> as a Gson TypeToken, so the video list response can be
 * parsed despite type erasure.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.VideoInfo;

import com.google.gson.reflect.TypeToken;

class VideoListType extends TypeToken<RespDataBase<ListObj<VideoInfo>>> {

    final WishFillMainActivity activity;

    VideoListType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}

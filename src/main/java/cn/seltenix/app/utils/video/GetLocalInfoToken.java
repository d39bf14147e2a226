/*
 * Gson type token that getLocalInfo uses to parse VideoLocalInfo JSON.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoLocalInfo;

import com.google.gson.reflect.TypeToken;

final class GetLocalInfoToken extends TypeToken<VideoLocalInfo> {}

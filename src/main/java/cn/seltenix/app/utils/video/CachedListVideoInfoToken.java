/*
 * Gson type token for parsing JSON into a VideoInfoDO.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoInfoDO;

import com.google.gson.reflect.TypeToken;

final class CachedListVideoInfoToken extends TypeToken<VideoInfoDO> {}

/*
 * Captures RespDataBase<PageInfoObj<ArtSchoolRoomAudioInfo>> as a Gson TypeToken.
 * AudioGuideFragment uses its type both to parse cached JSON and for its page requests.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.shop.model.ArtSchoolRoomAudioInfo;

import com.google.gson.reflect.TypeToken;

class PageInfoAudioTypeToken extends TypeToken<RespDataBase<PageInfoObj<ArtSchoolRoomAudioInfo>>> {

    final AudioGuideFragment fragment;

    PageInfoAudioTypeToken(AudioGuideFragment fragment) {
        this.fragment=fragment;
    }
}

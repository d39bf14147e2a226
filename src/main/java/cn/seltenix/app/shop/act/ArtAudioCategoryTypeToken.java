/*
 * Gson type token for responses shaped as RespDataBase wrapping ArtAudioCategoryBean, holding a
 * reference to its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.ArtAudioCategoryBean;

import com.google.gson.reflect.TypeToken;

class ArtAudioCategoryTypeToken extends TypeToken<RespDataBase<ArtAudioCategoryBean>> {
    final ArtFMIndexActivity activity;

    ArtAudioCategoryTypeToken(ArtFMIndexActivity artFMIndexActivity) {
        this.activity = artFMIndexActivity;
    }
}

/*
 * Gson type token for responses shaped as RespDataBase wrapping a ListObj of BannerImageInfo,
 * keeping the nested generic types for deserialization.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;

import com.google.gson.reflect.TypeToken;

class BannerListTypeToken extends TypeToken<RespDataBase<ListObj<BannerImageInfo>>> {
    final ArtSchoolRoomIndexActivity activity;

    BannerListTypeToken(ArtSchoolRoomIndexActivity artSchoolRoomIndexActivity) {
        this.activity = artSchoolRoomIndexActivity;
    }
}

/*
 * Gson type token for responses shaped as RespDataBase wrapping ObjInfo of ArtSchoolRoomResp, so
 * the nested generic types survive deserialization.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.shop.model.ArtSchoolRoomResp;

import com.google.gson.reflect.TypeToken;

class ArtSchoolRoomTypeToken extends TypeToken<RespDataBase<ObjInfo<ArtSchoolRoomResp>>> {
    final ArtSchoolRoomIndexActivity activity;

    ArtSchoolRoomTypeToken(ArtSchoolRoomIndexActivity artSchoolRoomIndexActivity) {
        this.activity = artSchoolRoomIndexActivity;
    }
}

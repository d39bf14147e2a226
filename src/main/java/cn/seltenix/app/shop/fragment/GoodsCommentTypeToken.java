/*
 * Gives Gson the full generic type RespDataBase<GoodsCommentResp<GoodsCommentInfo>> through
 * getType, so comment responses are parsed with their element type.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.shop.model.GoodsCommentResp;

import com.google.gson.reflect.TypeToken;

class GoodsCommentTypeToken extends TypeToken<RespDataBase<GoodsCommentResp<GoodsCommentInfo>>> {
    final GoodsCommentFragment fragment;

    GoodsCommentTypeToken(GoodsCommentFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Gives Gson the full generic type RespDataBase<EbookOrderResp<ShelfGoodsInfo>> through getType,
 * so shelf responses are parsed with their element type.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookOrderResp;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;

import com.google.gson.reflect.TypeToken;

class CoursesShelfTypeToken extends TypeToken<RespDataBase<EbookOrderResp<ShelfGoodsInfo>>> {
    final CoursesShelfFragment fragment;

    CoursesShelfTypeToken(CoursesShelfFragment fragment) {
        this.fragment = fragment;
    }
}

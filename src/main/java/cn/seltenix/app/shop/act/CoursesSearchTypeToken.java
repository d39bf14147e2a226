/*
 * Gson type token that captures the full generic type of a course search response, a RespDataBase
 * wrapping an EbookListResp of GoodsDetailInfo, so parsing keeps the nested element type.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

/**
 * 搜索 解析
 */
class CoursesSearchTypeToken extends TypeToken<RespDataBase<EbookListResp<GoodsDetailInfo>>> {

    final CoursesSearchActivity activity;

    CoursesSearchTypeToken(CoursesSearchActivity activity) {
        this.activity = activity;
    }
}

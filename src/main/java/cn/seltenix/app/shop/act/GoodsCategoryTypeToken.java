/*
 * Gson type token that captures RespDataBase<GoodsCategoryResp> for parsing responses, and holds
 * the CoursesIndexActivity that created it.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsCategoryResp;

import com.google.gson.reflect.TypeToken;

class GoodsCategoryTypeToken extends TypeToken<RespDataBase<GoodsCategoryResp>> {

    final CoursesIndexActivity activity;

    GoodsCategoryTypeToken(CoursesIndexActivity context) {
        this.activity = context;
    }
}

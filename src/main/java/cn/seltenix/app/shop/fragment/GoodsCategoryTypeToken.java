/*
 * Captures RespDataBase<GoodsCategoryResp> as a Gson TypeToken, so CoursesListFragment can parse a
 * goods-category reply with its full generic type.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsCategoryResp;

import com.google.gson.reflect.TypeToken;

class GoodsCategoryTypeToken extends TypeToken<RespDataBase<GoodsCategoryResp>> {

    final CoursesListFragment owner;

    GoodsCategoryTypeToken(CoursesListFragment parent) {
        this.owner=parent;
    }

}

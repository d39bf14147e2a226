/*
 * Gson TypeToken subclass holding its owning CoursesListFragment. Fixing the type arguments in the
 * subclass lets getType report the nested generic reply type at runtime, which a plain Class
 * object cannot carry.
 */
package cn.seltenix.app.shop.fragment;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.shop.model.GoodsDetailInfo;

import com.google.gson.reflect.TypeToken;

/**
 * getType returns RespDataBase<PageInfoObj<GoodsDetailInfo>>, the same type as
 * LoadGoodsTypeToken.
 */
class ParentCategoriesTypeToken extends TypeToken<RespDataBase<PageInfoObj<GoodsDetailInfo>>> {
    final CoursesListFragment owner;
    ParentCategoriesTypeToken(CoursesListFragment fragment) {
        this.owner=fragment;
    }
}

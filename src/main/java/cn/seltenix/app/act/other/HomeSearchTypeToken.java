/*
 * Gson TypeToken subclass capturing the generic type RespDataBase<HomeSearchObj>, so Gson can
 * parse that nested generic structure.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.HomeSearchObj;

import com.google.gson.reflect.TypeToken;

class HomeSearchTypeToken extends TypeToken<RespDataBase<HomeSearchObj>> {

    final SearchActivity searchActivity;

    HomeSearchTypeToken(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }
}

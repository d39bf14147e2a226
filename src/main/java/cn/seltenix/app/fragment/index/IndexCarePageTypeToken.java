/*
 * Gson TypeToken that keeps the full generic type RespDataBase<PageInfoObj<IndexCareInfo>> for
 * parsing paged care-info responses, and holds its owning fragment.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.index.IndexCareInfo;

import com.google.gson.reflect.TypeToken;

class IndexCarePageTypeToken extends TypeToken<RespDataBase<PageInfoObj<IndexCareInfo>>> {
    final IndexCareFragment owner;

    IndexCarePageTypeToken(IndexCareFragment owner) {
        this.owner = owner;
    }
}

/*
 * A Gson TypeToken that keeps the generic type RespDataBase<IndexRecommendResp> for parsing. The
 * stored owner is never read.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.index.IndexRecommendResp;

import com.google.gson.reflect.TypeToken;

class IndexRecommendTypeToken extends TypeToken<RespDataBase<IndexRecommendResp>> {
    @SuppressWarnings("unused")
    final IndexFragment owner;

    IndexRecommendTypeToken(IndexFragment owner) {
        this.owner = owner;
    }
}

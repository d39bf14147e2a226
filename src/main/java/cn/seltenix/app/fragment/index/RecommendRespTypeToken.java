package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.index.IndexRecommendResp;

import com.google.gson.reflect.TypeToken;

/**
 * Same Gson type as IndexRecommendTypeToken. owner is never read.
 */
class RecommendRespTypeToken extends TypeToken<RespDataBase<IndexRecommendResp>> {
    @SuppressWarnings("unused")
    final IndexFragment owner;

    RecommendRespTypeToken(IndexFragment owner) {
        this.owner = owner;
    }
}

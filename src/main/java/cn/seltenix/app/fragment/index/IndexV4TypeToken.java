/*
 * A Gson TypeToken that keeps the generic type RespDataBase<ObjInfo<IndexV4Resp>> for parsing. The
 * stored owner is never read.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.index.IndexV4Resp;

import com.google.gson.reflect.TypeToken;

class IndexV4TypeToken extends TypeToken<RespDataBase<ObjInfo<IndexV4Resp>>> {
    @SuppressWarnings("unused")
    final IndexFragment owner;

    IndexV4TypeToken(IndexFragment owner) {
        this.owner = owner;
    }
}

/*
 * Captures the nested generic response type in a TypeToken subclass so Gson can deserialize paged
 * school lists despite erasure.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

/** Gson type for a paged response of school entries. */
class CollegesPageListTypeToken extends TypeToken<RespDataBase<PageInfoObj<SchoolV4Info>>> {

    /**
     * Owning fragment; the captured type never depends on it.
     */
    final CollegesIndexAllListFragment fragment;

    CollegesPageListTypeToken(CollegesIndexAllListFragment fragment) {
        this.fragment = fragment;
    }
}

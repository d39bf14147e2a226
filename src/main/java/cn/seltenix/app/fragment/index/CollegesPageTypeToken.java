/*
 * Declares the same nested type as a TypeToken subclass, so its getType() yields a Type Gson can
 * use to parse paged school responses.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

/** Gson type for a paged response of school entries. */
class CollegesPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<SchoolV4Info>>> {

    /**
     * Kept from the constructor; the generic type comes from the superclass alone.
     */
    final CollegesIndexAllListFragment fragment;

    CollegesPageTypeToken(CollegesIndexAllListFragment fragment) {
        this.fragment = fragment;
    }
}

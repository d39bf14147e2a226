/*
 * Gson TypeToken for RespDataBase<PageInfoObj<SchoolV4Info>>. It matches the cast
 * SubscribedCollegesFragment makes when a hot-college page (mark 4002) response arrives.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class SchoolPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<SchoolV4Info>>> {
    final SubscribedCollegesFragment owner;

    SchoolPageTypeToken(SubscribedCollegesFragment owner) {
        this.owner = owner;
    }
}

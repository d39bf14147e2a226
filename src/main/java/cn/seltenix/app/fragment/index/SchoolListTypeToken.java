/*
 * Gson TypeToken for RespDataBase<ListObj<SchoolV4Info>>. It matches the cast
 * SubscribedCollegesFragment makes when a subscribed-list (mark 4001) response arrives.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class SchoolListTypeToken extends TypeToken<RespDataBase<ListObj<SchoolV4Info>>> {
    final SubscribedCollegesFragment owner;

    SchoolListTypeToken(SubscribedCollegesFragment owner) {
        this.owner = owner;
    }
}

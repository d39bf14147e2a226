/*
 * Gson type token for RespDataBase<ListObj<SchoolV4Info>>, used to parse a paged list of schools
 * from a JSON response.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class SchoolListType extends TypeToken<RespDataBase<ListObj<SchoolV4Info>>> {
    final CollegesIndexAllListFragment fragment;

    SchoolListType(CollegesIndexAllListFragment fragment) {
        this.fragment = fragment;
    }
}

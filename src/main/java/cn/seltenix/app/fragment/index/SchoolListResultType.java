/*
 * Gson type token for a response whose data is a list object of school records, as used to parse
 * the hot-school list request 4011.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class SchoolListResultType extends TypeToken<RespDataBase<ListObj<SchoolV4Info>>> {
    final CollegesIndexAllListFragment fragment;

    SchoolListResultType(CollegesIndexAllListFragment collegesIndexAllListFragment) {
        this.fragment = collegesIndexAllListFragment;
    }
}

/*
 * Gson type token that keeps the wrapped, paged school-info response type available at runtime, so
 * search results can be parsed.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class CollegeSearchPageRespToken extends TypeToken<RespDataBase<PageInfoObj<SchoolV4Info>>> {
    final CollegesIndexSearchActivity activity;

    CollegeSearchPageRespToken(CollegesIndexSearchActivity activity) {
        this.activity = activity;
    }
}

/*
 * Gson type token that keeps the generic wrapped, paged school-info list type available at runtime
 * for parsing search results.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.SchoolV4Info;

import com.google.gson.reflect.TypeToken;

class CollegeSearchPageToken extends TypeToken<RespDataBase<PageInfoObj<SchoolV4Info>>> {
    final CollegesIndexSearchActivity activity;

    CollegeSearchPageToken(CollegesIndexSearchActivity activity) {
        this.activity = activity;
    }
}

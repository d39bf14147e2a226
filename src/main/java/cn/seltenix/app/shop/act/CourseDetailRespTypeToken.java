/*
 * Captures RespDataBase<CourseDetailInfoResp> as a Gson TypeToken, so a course-detail reply is
 * parsed with its full generic type.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.CourseDetailInfoResp;

import com.google.gson.reflect.TypeToken;

class CourseDetailRespTypeToken extends TypeToken<RespDataBase<CourseDetailInfoResp>> {

    final CoursesDetailActivity activity;

    CourseDetailRespTypeToken(CoursesDetailActivity act) {
        this.activity = act;
    }

}

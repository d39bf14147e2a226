/*
 * Captures the generic type RespDataBase<CourseDetailInfoResp> for Gson parsing of a course detail
 * response; getType() returns the full parameterized type, and the activity reference is only
 * stored.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.CourseDetailInfoResp;

import com.google.gson.reflect.TypeToken;

class CourseDetailTypeToken extends TypeToken<RespDataBase<CourseDetailInfoResp>> {
    final CoursesPlayDetailActivity activity;

    CourseDetailTypeToken(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }
}

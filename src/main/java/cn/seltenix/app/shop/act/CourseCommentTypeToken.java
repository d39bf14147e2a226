/*
 * Captures the full generic type RespDataBase<GoodsCommentResp<GoodsCommentInfo>> so that
 * getType() can hand it to Gson for parsing course comments; the activity reference is only
 * stored.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.shop.model.GoodsCommentResp;

import com.google.gson.reflect.TypeToken;

class CourseCommentTypeToken extends TypeToken<RespDataBase<GoodsCommentResp<GoodsCommentInfo>>> {
    final CoursesPlayDetailActivity activity;

    CourseCommentTypeToken(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }
}

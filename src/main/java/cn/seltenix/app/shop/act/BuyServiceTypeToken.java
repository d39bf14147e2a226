/*
 * Gson type token for responses shaped as RespDataBase wrapping BuyServiceResp, holding a
 * reference to its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class BuyServiceTypeToken extends TypeToken<RespDataBase<BuyServiceResp>> {
    final CoursesBuyActivity activity;

    BuyServiceTypeToken(CoursesBuyActivity coursesBuyActivity) {
        this.activity = coursesBuyActivity;
    }
}

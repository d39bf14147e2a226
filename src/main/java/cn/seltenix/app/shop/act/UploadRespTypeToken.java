/*
 * Gson type token for responses shaped as RespDataBase wrapping UploadResp, holding a reference to
 * its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadRespTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final GoodsEvaluateActivity activity;

    UploadRespTypeToken(GoodsEvaluateActivity goodsEvaluateActivity) {
        this.activity = goodsEvaluateActivity;
    }
}

/*
 * Gson TypeToken subclass that captures the full generic type RespDataBase<BuyServiceResp>, so
 * BuyServiceRequest can hand that type to ApiClient for parsing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class BuyServiceToken extends TypeToken<RespDataBase<BuyServiceResp>> {
    final BuyServiceRequest task;

    BuyServiceToken(BuyServiceRequest request) {
        this.task = request;
    }
}

/*
 * Gson TypeToken subclass whose getType yields RespDataBase<BuyServiceResp>, so the generic
 * response can be parsed despite type erasure.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class PayConfirmBuyServiceToken extends TypeToken<RespDataBase<BuyServiceResp>> {
    final PayConfirmActivity activity;

    PayConfirmBuyServiceToken(PayConfirmActivity activity) {
        super();
        this.activity = activity;
    }
}

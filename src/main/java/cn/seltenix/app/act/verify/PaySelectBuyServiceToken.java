/*
 * Gson TypeToken subclass whose getType gives RespDataBase<BuyServiceResp>, keeping the generic
 * argument available for parsing.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class PaySelectBuyServiceToken extends TypeToken<RespDataBase<BuyServiceResp>> {
    final PaySelectActivity activity;

    PaySelectBuyServiceToken(PaySelectActivity activity) {
        super();
        this.activity = activity;
    }
}

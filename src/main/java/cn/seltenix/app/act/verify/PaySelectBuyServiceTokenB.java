/*
 * Gson TypeToken subclass producing RespDataBase<BuyServiceResp> as a full generic Type for
 * deserializing the response.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class PaySelectBuyServiceTokenB extends TypeToken<RespDataBase<BuyServiceResp>> {
    final PaySelectActivity outer;

    PaySelectBuyServiceTokenB(PaySelectActivity activity) {
        super();
        this.outer = activity;
    }
}

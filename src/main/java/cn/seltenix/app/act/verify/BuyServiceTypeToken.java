/*
 * Subclasses Gson's TypeToken so that getType() yields RespDataBase<BuyServiceResp>, the full
 * generic type used to parse a response.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class BuyServiceTypeToken extends TypeToken<RespDataBase<BuyServiceResp>> {

    final RzIndexActivity activity;

    BuyServiceTypeToken(RzIndexActivity activity) {
        this.activity = activity;
    }
}

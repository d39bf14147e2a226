/*
 * Gson type token that keeps the full generic type RespDataBase<BuyServiceResp> for parsing, and
 * holds a MyServicesProtocolActivity reference.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceResp;

import com.google.gson.reflect.TypeToken;

class BuyServiceRespTypeToken extends TypeToken<RespDataBase<BuyServiceResp>> {

    final MyServicesProtocolActivity activity;

    BuyServiceRespTypeToken(MyServicesProtocolActivity myservicesprotocolactivity) {
        activity = myservicesprotocolactivity;
    }
}

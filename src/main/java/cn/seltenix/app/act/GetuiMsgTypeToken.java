package cn.seltenix.app.act;

import cn.seltenix.app.model.GetuiMsg;

import com.google.gson.reflect.TypeToken;

/**
 * Type of the push message JSON that GetuiReceiveActivity gets in its "stringType" extra.
 */
class GetuiMsgTypeToken extends TypeToken<GetuiMsg> {
    final GetuiReceiveActivity activity;

    GetuiMsgTypeToken(GetuiReceiveActivity activity) {
        this.activity = activity;
    }
}

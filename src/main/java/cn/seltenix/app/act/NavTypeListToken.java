/*
 * Gson TypeToken subclass whose getType yields List<BMNavTypeInfo>, the type the nav menu JSON is
 * parsed into.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.model.bm.BMNavTypeInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NavTypeListToken extends TypeToken<List<BMNavTypeInfo>> {
    final SimpleModeV2Activity activity;

    NavTypeListToken(SimpleModeV2Activity activity) {
        super();
        this.activity = activity;
    }
}

/*
 * Subclassing TypeToken keeps the nested generic type RespDataBase<ListObj<BMBulletinInfo>> at
 * runtime, so getType() can give Gson the full type of a bulletin list response.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.bm.BMBulletinInfo;

import com.google.gson.reflect.TypeToken;

// Gson response type for the bulletin list
class BulletinListTypeToken extends TypeToken<RespDataBase<ListObj<BMBulletinInfo>>> {
    final SimpleModeV2Activity activity;
    BulletinListTypeToken(SimpleModeV2Activity activity){this.activity=activity;}
}

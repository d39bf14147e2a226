/*
 * Gson type token for a RespDataBase that wraps InfoListResp; its getType() keeps the generic
 * parameter that erasure drops from plain class literals.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListResp;

import com.google.gson.reflect.TypeToken;

class ColumnInfoListType extends TypeToken<RespDataBase<InfoListResp>> {
   final ColumnInfoListActivity activity;

   ColumnInfoListType(ColumnInfoListActivity activity) {
      this.activity = activity;
   }
}

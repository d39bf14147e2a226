/*
 * Gson type token for a RespDataBase that wraps ColumnResp; its getType() keeps the generic
 * parameter that erasure drops from plain class literals.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.column.ColumnResp;

import com.google.gson.reflect.TypeToken;

class ColumnListType extends TypeToken<RespDataBase<ColumnResp>> {
   final ColumnListActivity activity;

   ColumnListType(ColumnListActivity activity) {
      this.activity = activity;
   }
}

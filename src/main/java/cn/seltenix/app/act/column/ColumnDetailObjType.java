/*
 * Gson type token for a RespDataBase that wraps ColumnDetailObj; its getType() keeps the generic
 * parameter that erasure drops from plain class literals.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.column.ColumnDetailObj;

import com.google.gson.reflect.TypeToken;

class ColumnDetailObjType extends TypeToken<RespDataBase<ColumnDetailObj>> {
   final ColumnDetailActivity activity;

   ColumnDetailObjType(ColumnDetailActivity activity) {
      this.activity = activity;
   }
}

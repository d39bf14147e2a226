/*
 * Gson type token for a RespDataBase that wraps InfoReviewResp; its getType() keeps the generic
 * parameter that erasure drops from plain class literals.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoReviewResp;

import com.google.gson.reflect.TypeToken;

class ColumnDetailReviewType extends TypeToken<RespDataBase<InfoReviewResp>> {
   final ColumnDetailActivity activity;

   ColumnDetailReviewType(ColumnDetailActivity activity) {
      this.activity = activity;
   }
}

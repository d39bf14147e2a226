/*
 * Gson type token whose getType() keeps the generic type RespDataBase<ColumnResp>, so the response
 * is parsed into it.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.column.ColumnResp;

import com.google.gson.reflect.TypeToken;

class ColumnSearchRespTypeToken extends TypeToken<RespDataBase<ColumnResp>> {
    final ColumnSearchActivity activity;

    ColumnSearchRespTypeToken(ColumnSearchActivity columnSearchActivity) {
        this.activity = columnSearchActivity;
    }
}

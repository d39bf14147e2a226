/*
 * Gson type token whose getType() gives the full RespDataBase<ColumnResp> type, so a column
 * response keeps its generic payload type when parsed.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.column.ColumnResp;

import com.google.gson.reflect.TypeToken;

/**
 * 专栏响应
 */
class ColumnRespToken extends TypeToken<RespDataBase<ColumnResp>> {
    final MyColumnActivity activity;

    ColumnRespToken(MyColumnActivity activity) {
        this.activity = activity;
    }
}

/*
 * Gson type token that captures RespDataBase<ColumnResp>, so a column search response parses with
 * its generic payload type intact.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.column.ColumnResp;

import com.google.gson.reflect.TypeToken;

class CommonSearchColumnRespType extends TypeToken<RespDataBase<ColumnResp>> {
    final CommonSearchActivity activity;

    CommonSearchColumnRespType(CommonSearchActivity activity) {
        this.activity = activity;
    }
}

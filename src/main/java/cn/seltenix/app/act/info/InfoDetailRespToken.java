/*
 * Gson TypeToken whose getType gives the full type RespDataBase<InfoDetailResp> for a detail
 * response.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoDetailResp;

import com.google.gson.reflect.TypeToken;

class InfoDetailRespToken extends TypeToken<RespDataBase<InfoDetailResp>> {
    final InfoDetailActivity activity;

    InfoDetailRespToken(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }
}

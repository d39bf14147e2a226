/*
 * Gson type token that captures RespDataBase<GroupsResp>, so a groups search response parses with
 * its generic payload type intact.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

class CommonSearchGroupsRespType extends TypeToken<RespDataBase<GroupsResp>> {
    final CommonSearchActivity activity;

    CommonSearchGroupsRespType(CommonSearchActivity activity) {
        this.activity = activity;
    }
}

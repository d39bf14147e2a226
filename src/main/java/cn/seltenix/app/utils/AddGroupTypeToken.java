/*
 * Captures the generic type RespDataBase<GroupsResp> so Gson can parse a groups response.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

final class AddGroupTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
}

/*
 * Gson TypeToken subclass that captures RespDataBase<GroupsResp>, so the generic type is still
 * available at runtime.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

final class GroupsRespTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
}

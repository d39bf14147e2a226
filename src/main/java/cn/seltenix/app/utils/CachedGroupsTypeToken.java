/*
 * Captures the generic type RespDataBase<GroupsResp> as a runtime Type so Gson can deserialize
 * that parameterized response.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

final class CachedGroupsTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
}

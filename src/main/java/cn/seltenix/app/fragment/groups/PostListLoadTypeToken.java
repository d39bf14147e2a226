/*
 * Gson TypeToken for RespDataBase<PostResp>; PostListFragment builds one static Type from it.
 */
package cn.seltenix.app.fragment.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostResp;

import com.google.gson.reflect.TypeToken;

final class PostListLoadTypeToken extends TypeToken<RespDataBase<PostResp>> {
}

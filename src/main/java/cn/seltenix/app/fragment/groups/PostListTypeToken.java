/*
 * Gson TypeToken for RespDataBase<PostResp>, so getType() keeps the generic argument; it also
 * holds the GroupsPageFragment passed at construction.
 */
package cn.seltenix.app.fragment.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostResp;

import com.google.gson.reflect.TypeToken;

class PostListTypeToken extends TypeToken<RespDataBase<PostResp>> {
    final GroupsPageFragment fragment;

    PostListTypeToken(GroupsPageFragment fragment) {
        this.fragment = fragment;
    }
}

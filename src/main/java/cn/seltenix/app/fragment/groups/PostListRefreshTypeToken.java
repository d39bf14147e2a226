/*
 * Gson TypeToken that captures RespDataBase<PostResp>; it also keeps the GroupsPageFragment it was
 * built with, which getType() does not use.
 */
package cn.seltenix.app.fragment.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostResp;

import com.google.gson.reflect.TypeToken;

class PostListRefreshTypeToken extends TypeToken<RespDataBase<PostResp>> {
    final GroupsPageFragment fragment;

    PostListRefreshTypeToken(GroupsPageFragment fragment) {
        this.fragment = fragment;
    }
}

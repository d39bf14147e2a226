/*
 * Gives Gson the full generic type RespDataBase<PostObj>, so post detail responses deserialize
 * with a typed payload.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostObj;

import com.google.gson.reflect.TypeToken;

class PostObjTypeToken extends TypeToken<RespDataBase<PostObj>> {
  final GroupsPostDetailActivity activity;

  PostObjTypeToken(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }
}

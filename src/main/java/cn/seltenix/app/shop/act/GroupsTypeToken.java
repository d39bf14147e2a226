/*
 * Gson type token for responses shaped as RespDataBase wrapping GroupsObj, holding a reference to
 * its creating activity.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsObj;

import com.google.gson.reflect.TypeToken;

class GroupsTypeToken extends TypeToken<RespDataBase<GroupsObj>> {
    final GoodsEvaluateActivity activity;

    GroupsTypeToken(GoodsEvaluateActivity goodsEvaluateActivity) {
        this.activity = goodsEvaluateActivity;
    }
}

/*
 * A Gson type token for WishFillJointDataInfo holding school exam records; the subclass keeps the
 * generic argument so getType can return it, and it stores the SchoolExamDataCallback it was made
 * for.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class JointExamTypeToken extends TypeToken<WishFillJointDataInfo<WishFillSchoolExamLocalInfo>> {
    final SchoolExamDataCallback dataTask;

    JointExamTypeToken(SchoolExamDataCallback task) {
        this.dataTask = task;
    }
}

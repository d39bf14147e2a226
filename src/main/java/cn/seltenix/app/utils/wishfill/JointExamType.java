/*
 * Gson type token that captures WishFillJointDataInfo<WishFillJointExamLocalInfo> at runtime, and
 * holds a reference to the JointDataCallback that creates it.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class JointExamType extends TypeToken<WishFillJointDataInfo<WishFillJointExamLocalInfo>> {

    final JointDataCallback task;

    JointExamType(JointDataCallback task) {
        this.task = task;
    }
}

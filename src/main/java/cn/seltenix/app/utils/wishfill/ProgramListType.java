/*
 * Gson type token for RespDataBase<ListObj<WishFillProgramInfo>>. Subclassing keeps the generic
 * type readable through getType(). It also holds a reference to its fetch task.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;

import com.google.gson.reflect.TypeToken;

/**
 * 程序列表泛型
 */
class ProgramListType extends TypeToken<RespDataBase<ListObj<WishFillProgramInfo>>> {

    final ProgramListFetchTask task;

    ProgramListType(ProgramListFetchTask task) {
        this.task = task;
    }
}

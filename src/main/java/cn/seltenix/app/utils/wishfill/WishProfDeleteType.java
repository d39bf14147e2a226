/*
 * Gson type token for a plain RespDataBase reply to a delete. It holds a reference to the task
 * that creates it.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

/**
 * 解析删除的返回
 */
class WishProfDeleteType extends TypeToken<RespDataBase> {

    final WishProfDeleteTask task;

    WishProfDeleteType(WishProfDeleteTask task) {
        this.task = task;
    }
}

/*
 * Posted by WishFillRemoveCallback so the toast runs on the UI thread.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

/**
 * Shows the server message for a rejected delete.
 */
class WishFillMessageToast implements Runnable {

    final WishFillRemoveCallback owner;
    final RespDataBase response;

    WishFillMessageToast(WishFillRemoveCallback owner, RespDataBase response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // response is non-null, because the callback returns early on a null reply.
        DialogUtils.showToast(response.getMessage());
    }
}

/*
 * Shows the captured response's message as a toast; the response is stored at construction and
 * read only when run.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

class ShowMessageRunnable implements Runnable {
    final WishFillAddCallback holder;
    final RespDataBase response;

    ShowMessageRunnable(WishFillAddCallback holder, RespDataBase response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        DialogUtils.showToast(this.response.getMessage());
    }
}

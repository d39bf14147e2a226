/*
 * Shows the response's message through DialogUtils.showDialog, supplying a ShowCompleteInfoTask
 * that launches CompleteInfoActivity.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

class ShowMessageTask implements Runnable {
    final PraiseCallback holder;
    final RespDataBase response;

    ShowMessageTask(PraiseCallback holder, RespDataBase response) {
        this.holder = holder;
        this.response = response;
    }
    @Override
    public void run() {
        DialogUtils.showDialog(response.getMessage(),new ShowCompleteInfoTask(this));
    }
}

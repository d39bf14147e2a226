/*
 * Runnable that shows the response's message in a dialog, passing OpenCompleteInfoTask as its
 * callback so that CompleteInfoActivity opens.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

class ShowMessageRunnable implements Runnable {
    final PraiseViewHolder callback;
    final RespDataBase response;

    ShowMessageRunnable(PraiseViewHolder context, RespDataBase response) {
        this.callback = context;
        this.response = response;
    }

    @Override
    public void run() {
        DialogUtils.showDialog(response.getMessage(), new OpenCompleteInfoTask(this));
    }
}

/*
 * Runnable that shows a fixed toast reporting that the save succeeded ("保存成功").
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.utils.DialogUtils;

class SaveSuccessToast implements Runnable {
    final ImageCheckTask activity;

    SaveSuccessToast(ImageCheckTask activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showToast("保存成功");
    }
}

package cn.seltenix.app.act.other;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Posted by ImageCheckTask to the UI thread to show "保存失败" when loading or saving fails.
 */
class SaveFailedToast implements Runnable {
    final ImageCheckTask parentTask;

    SaveFailedToast(ImageCheckTask parent) {
        this.parentTask = parent;
    }

    @Override
    public void run() { DialogUtils.showToast("保存失败");
    }
}

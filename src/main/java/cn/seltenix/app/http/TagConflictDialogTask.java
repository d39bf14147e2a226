/*
 * Shows a dialog warning that a Tag value overlaps the 5000-6000 range reserved for uploads, with
 * a no-op confirm action.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Tag 值与文件上传约定值范围冲突提示任务
 */
final class TagConflictDialogTask implements Runnable {

    TagConflictDialogTask() {
    }

    @Override
    public void run() {
        DialogUtils.showDialog("Tag值与文件上传约定值范围(5000-6000)冲突,请检查您的代码",
                new EmptyRunnable(this));
    }
}

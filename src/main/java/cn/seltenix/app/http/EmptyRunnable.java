/*
 * No-op callback used as the confirm action of the tag-conflict dialog.
 */
package cn.seltenix.app.http;

/**
 * 空操作的对话框回调
 */
class EmptyRunnable implements Runnable {

    EmptyRunnable(TagConflictDialogTask owner) {
    }

    @Override
    public void run() {
    }
}

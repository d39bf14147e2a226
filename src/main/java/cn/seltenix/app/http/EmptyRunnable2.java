package cn.seltenix.app.http;

/**
 * 空操作的对话框回调
 */
class EmptyRunnable2 implements Runnable {

    EmptyRunnable2(TagConflictDialogTask2 owner) {
    }

    @Override
    public void run() {
    }
}

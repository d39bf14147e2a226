package cn.seltenix.app.http;

/**
 * 结束当前页面的任务
 * 与 {@link FinishActivityTask} 功能相同
 */
class FinishActivityTask2 implements Runnable {

    final ResponseHandler owner;

    FinishActivityTask2(ResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dispatcher.view == null) {
            return;
        }
        owner.dispatcher.view.finish();
    }
}

/*
 * Runnable bound to the evaluation activity whose run method does nothing, for callers that need
 * some task.
 */
package cn.seltenix.app.shop.act;

class GoodsEvaluateNoOpRunnable implements Runnable {
    final GoodsEvaluateActivity activity;

    GoodsEvaluateNoOpRunnable(GoodsEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}

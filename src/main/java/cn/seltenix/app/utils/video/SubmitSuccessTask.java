/*
 * Runnable that calls onUploadSuccess on the owning dialog, so the success UI runs on the main
 * thread.
 */
package cn.seltenix.app.utils.video;

class SubmitSuccessTask implements Runnable {

    final SubmitCallback outer;

    SubmitSuccessTask(SubmitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.onUploadSuccess();
    }
}

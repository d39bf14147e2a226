/*
 * Runnable wrapper that calls submitToServer on the owning dialog, so the submit can be posted to
 * a handler or executor.
 */
package cn.seltenix.app.utils.video;

class DismissTask implements Runnable {

    final VideoUploadDialog owner;

    DismissTask(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.submitToServer();
    }
}

/*
 * Runnable that calls onUploadComplete on the owning dialog, for posting to the UI thread.
 */
package cn.seltenix.app.utils.video;

class ShowDialogTask implements Runnable {

    final VideoUploadDialog owner;

    ShowDialogTask(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onUploadComplete();
    }
}

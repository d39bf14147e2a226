/*
 * Adapter that the manager passes to each upload dialog. onSubmitted removes the dialog from the
 * manager's uploadTasks map, and onEvent forwards its three arguments unchanged to the caller's
 * listener when one exists.
 */
package cn.seltenix.app.utils.video;

class UploadListenerAdapter implements VideoUploadDialog.UploadListener {

    final VideoUploadManager outer;
    final VideoUploadDialog.UploadEventListener listener;

    UploadListenerAdapter(VideoUploadManager outer, VideoUploadDialog.UploadEventListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSubmitted(String submitKey) {
        // The null check is needed because ConcurrentHashMap.remove throws NullPointerException on
        // a null key.
        if (submitKey == null){
            return;
        }
        // After removal, isUploading returns false and the next startUpload for that key creates a
        // new dialog.
        outer.uploadTasks.remove(submitKey);
    }

    @Override
    public void onEvent(String eventType, String step, String id) {
        if (listener != null) {
            listener.onEvent(eventType, step, id);
        }
    }
}

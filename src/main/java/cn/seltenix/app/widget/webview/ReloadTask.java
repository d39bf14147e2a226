/*
 * Runnable that restarts a video upload by passing the helper's stored uploadParams back into
 * uploadVideo.
 */
package cn.seltenix.app.widget.webview;

class ReloadTask implements Runnable {
    final VideoUploadHelper host;

    ReloadTask(VideoUploadHelper host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.uploadVideo(host.uploadParams);
    }
}

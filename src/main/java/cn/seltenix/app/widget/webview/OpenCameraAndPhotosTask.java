package cn.seltenix.app.widget.webview;

/**
 * Passes both source flags to pickPhotos with a fixed 1. host must be a WebViewListener,
 * because the cast is unchecked.
 */
class OpenCameraAndPhotosTask implements Runnable {

    final boolean useCamera;
    final boolean usePhotos;
    final JavascriptBridge bridge;

    OpenCameraAndPhotosTask(JavascriptBridge bridge, boolean useCamera, boolean usePhotos) {
        this.bridge = bridge;
        this.useCamera = useCamera;
        this.usePhotos = usePhotos;
    }

    @Override
    public void run() {
        ((WebViewListener) this.bridge.host).pickPhotos(this.useCamera, this.usePhotos, 1);
    }
}

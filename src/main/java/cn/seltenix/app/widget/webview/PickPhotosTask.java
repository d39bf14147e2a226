/*
 * Wraps one pickPhotos call on the bridge's host as a Runnable, passing the page's camera and
 * gallery flags and the maximum image count unchanged.
 */
package cn.seltenix.app.widget.webview;

/**
 * owner.host must implement WebViewListener, or the cast throws ClassCastException.
 */
class PickPhotosTask implements Runnable {
    final JavascriptBridge owner;
    final boolean usingCamera, usingGallery;
    final int maxCount;
    PickPhotosTask(JavascriptBridge owner, boolean usingCamera, boolean usingGallery, int maxCount) { this.owner = owner; this.usingCamera = usingCamera; this.usingGallery = usingGallery; this.maxCount = maxCount; }
    @Override
    public void run() {
        ((WebViewListener) owner.host).pickPhotos(usingCamera, usingGallery, maxCount);
    }
}

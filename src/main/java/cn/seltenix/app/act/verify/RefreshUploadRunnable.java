/*
 * Runnable that passes the activity's current photoBitmap to its saveTempImage method.
 */
package cn.seltenix.app.act.verify;

class RefreshUploadRunnable implements Runnable {
    final RzUHeadCameraActivity activity;

    RefreshUploadRunnable(RzUHeadCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.saveTempImage(this.activity.photoBitmap);
    }
}

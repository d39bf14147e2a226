package cn.seltenix.app.act.ocr;

/**
 * Dialog action that continues with processRecogResult on the camera activity.
 */
class CameraReleaseTask implements Runnable {
    final OcrCameraActivity activity;

CameraReleaseTask(OcrCameraActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.processRecogResult();
}
}

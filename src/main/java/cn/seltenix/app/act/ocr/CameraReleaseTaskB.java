package cn.seltenix.app.act.ocr;

/**
 * Dialog action that continues with processRecogResult on the camera activity.
 */
class CameraReleaseTaskB implements Runnable {
    final OcrCameraActivity activity;

CameraReleaseTaskB(OcrCameraActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.processRecogResult();
}
}

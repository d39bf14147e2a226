package cn.seltenix.app.act.ocr;

/**
 * Clears previous results, then shows the camera page and restarts the camera.
 */
class CameraRestartTaskB implements Runnable {
    final OcrCameraActivity activity;

CameraRestartTaskB(OcrCameraActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.resetState();
activity.showCameraPage();
activity.startCamera();
}
}

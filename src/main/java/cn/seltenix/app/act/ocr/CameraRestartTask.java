/*
 * Restarts capture on an OcrCameraActivity by clearing its state, showing the camera page and then
 * starting the camera, in that order.
 */
package cn.seltenix.app.act.ocr;

class CameraRestartTask implements Runnable {
    final OcrCameraActivity activity;

CameraRestartTask(OcrCameraActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.resetState();
activity.showCameraPage();
activity.startCamera();
}
}

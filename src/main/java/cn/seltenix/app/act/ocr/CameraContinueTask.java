/*
 * When run, hands control back to OcrCameraActivity.processRecogResult to go on with the
 * recognition result.
 */
package cn.seltenix.app.act.ocr;

class CameraContinueTask implements Runnable {
    final OcrCameraActivity activity;

CameraContinueTask(OcrCameraActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.processRecogResult();
}
}

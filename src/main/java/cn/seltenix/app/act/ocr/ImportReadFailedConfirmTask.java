/*
 * Continue action for the read-failed dialog: it calls uploadNextPic so the unread picture is
 * uploaded anyway.
 */
package cn.seltenix.app.act.ocr;

class ImportReadFailedConfirmTask implements Runnable {
    final OcrImportActivity activity;

ImportReadFailedConfirmTask(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.uploadNextPic();
}
}

/*
 * Dialog action in OcrImportActivity that continues the upload chain by calling uploadNextPic.
 */
package cn.seltenix.app.act.ocr;

class ImportConfirmTask implements Runnable {
    final OcrImportActivity activity;

ImportConfirmTask(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.uploadNextPic();
}
}

/*
 * Runnable that continues the import by having OcrImportActivity upload its next picture.
 */
package cn.seltenix.app.act.ocr;

class ImportMismatchConfirmTask implements Runnable {
    final OcrImportActivity activity;

ImportMismatchConfirmTask(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.uploadNextPic();
}
}

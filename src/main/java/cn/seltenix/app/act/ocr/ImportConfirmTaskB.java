package cn.seltenix.app.act.ocr;

/**
 * Continues the upload chain after the read-failure warning.
 */
class ImportConfirmTaskB implements Runnable {
    final OcrImportActivity activity;

ImportConfirmTaskB(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.uploadNextPic();
}
}

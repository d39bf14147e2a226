package cn.seltenix.app.act.ocr;

/**
 * User confirms mismatched data. Upload continues with the flags left as they are.
 */
class ImportConfirmTaskC implements Runnable {
    final OcrImportActivity activity;

ImportConfirmTaskC(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.uploadNextPic();
}
}

package cn.seltenix.app.act.ocr;

/**
 * Retake action: clears state, then asks for storage permission again to pick another image.
 */
class ImportRetakeTaskB implements Runnable {
    final OcrImportActivity activity;

ImportRetakeTaskB(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.resetState();
OcrStoragePermission.requestStoragePermission(activity);
}
}

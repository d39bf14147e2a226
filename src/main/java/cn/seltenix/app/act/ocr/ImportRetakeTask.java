/*
 * Retake action: clears the activity's recognition and upload state, then requests storage
 * permission again through OcrStoragePermission.
 */
package cn.seltenix.app.act.ocr;

class ImportRetakeTask implements Runnable {
    final OcrImportActivity activity;

ImportRetakeTask(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.resetState();
OcrStoragePermission.requestStoragePermission(activity);
}
}

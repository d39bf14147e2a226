/*
 * Runs on a ThreadManager pool thread from startRecog and feeds the activity's current selectPath
 * to ImportRecog.
 */
package cn.seltenix.app.act.ocr;

class ImportRecogStartTask implements Runnable {
    final OcrImportActivity activity;

ImportRecogStartTask(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
activity.importRecog.startImportRecogService(activity.selectPath);
}
}

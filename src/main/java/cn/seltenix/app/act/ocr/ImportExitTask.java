/*
 * Dialog action that opens the infoPerfect web link and closes OcrImportActivity; the mismatch
 * dialog wires it to its edit button.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class ImportExitTask implements Runnable {
    final OcrImportActivity activity;

ImportExitTask(OcrImportActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
ActivityLauncher.openLink(ReqApi.WebApi.infoPerfect);
activity.finish();
    }
}

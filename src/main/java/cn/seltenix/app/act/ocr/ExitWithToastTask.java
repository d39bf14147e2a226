/*
 * When run, opens the ReqApi.WebApi.infoPerfect link through ActivityLauncher and then finishes
 * the OcrCameraActivity.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class ExitWithToastTask implements Runnable {
    final OcrCameraActivity activity;

ExitWithToastTask(OcrCameraActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
ActivityLauncher.openLink(ReqApi.WebApi.infoPerfect);
activity.finish();
    }
}

/*
 * Logs a scan tap and passes the owner to CameraPermissionHelper, which requests camera
 * permission.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

class ScanClickListener implements View.OnClickListener {
    final IndexFragment owner;

    ScanClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("main_index_onclick", "扫码");
        CameraPermissionHelper.requestCameraPermission(owner);
    }
}

/*
 * Handles the choice in RzImageActivity's ID card upload dialog. It sets idCardMode to false when
 * a new photo is taken and to true when an existing image is picked.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.OcrLauncher;
import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * DialogUtil.ItemClickListener that handles the upload dialog selection
 * for idcard in RzImageActivity.
 */
class RzImageDialogCallback implements DialogUtil.ItemClickListener {
    final RzImageActivity activity;

    RzImageDialogCallback(RzImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, String name) {
        if (index == 0) {
            activity.idCardMode = false;

            // Either the OCR launcher or the camera activity takes the photo
            if (FeatureFlags.isCrashReportEnabled()) {
                OcrLauncher.startOcr(activity, activity.rzItem);
                activity.finish();
            } else {
                Intent intent = new Intent(activity.getBaseContext(), RzCameraActivity.class);
                intent.putExtra("filename", "idcard");
                intent.putExtra("rzItem", activity.rzItem);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // idCardMode, the item and the cert type are set on the activity before the image
            // picker opens; RzImageActivity stays open on this path.
            activity.idCardMode = true;
            activity.itemInfo = activity.rzItem;
            activity.certType = "idcard";
            ImageFileHelper.pickImage();
        }
    }
}

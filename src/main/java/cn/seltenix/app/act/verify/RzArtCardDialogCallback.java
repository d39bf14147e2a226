/*
 * Handles the choice made in RzImageActivity's art card upload dialog: the first item takes a new
 * photo, any other item picks an existing image.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;

import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * DialogUtil.ItemClickListener that handles the upload dialog selection
 * for artcard in RzImageActivity.
 */
class RzArtCardDialogCallback implements DialogUtil.ItemClickListener {
    final RzImageActivity activity;

    RzArtCardDialogCallback(RzImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, String name) {
        // Index 0 opens RzCameraActivity with filename artcard plus the item and student type, and
        // closes RzImageActivity.
        if (index == 0) {
            Intent intent = new Intent(activity.getBaseContext(), RzCameraActivity.class);
            intent.putExtra("filename", "artcard");
            intent.putExtra("rzItem", activity.rzItem);
            intent.putExtra("stuType", activity.stuType);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The item and cert type are set on the activity before the picker opens;
            // RzImageActivity is not closed on this path.
            activity.itemInfo = activity.rzItem;
            activity.certType = "artcard";
            ImageFileHelper.pickImage();
        }
    }
}

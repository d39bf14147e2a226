/*
 * Handles the record button. It either starts the exam flow at once or first asks the user to
 * confirm, using the tip configured in paramModel.
 */
package cn.seltenix.app.act.video;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class RecordClickListener implements View.OnClickListener {
    final YksVideoCameraActivity activity;

    RecordClickListener(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void onClick(View v) {
        String tip = activity.paramModel.getRecordConfirmTip();
        // Tips of three characters or fewer count as no tip. For example, a 2-character tip starts
        // at once, while a 10-character tip shows the dialog, whose start action runs
        // StartRecordRunnable.
        if (tip == null || tip.length() <= 3) {
            activity.startExamFlow(true);
        } else {
            DialogUtils.showDialog("温馨提示", tip, "取消", "开始拍摄", new StartRecordRunnable(this));
        }
    }
}

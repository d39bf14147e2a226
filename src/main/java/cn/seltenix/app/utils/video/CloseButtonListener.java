/*
 * Click handler for the upload dialog's close button. It reports a "closeBtn" event to the
 * dialog's listener first, then clears that listener so later upload or submit callbacks skip
 * their notifications, closes the dialog and cancels the dialog's timer.
 */
package cn.seltenix.app.utils.video;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class CloseButtonListener implements View.OnClickListener {

    final VideoUploadDialog owner;

    CloseButtonListener(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onEvent("closeBtn", owner.uploadParams.getId(),
                    "");
        }
        // The listener must be cleared after the event is sent, or the close event would never be
        // delivered.
        owner.listener = null;
        DialogUtils.closeDialog();
        if (owner.timer != null) {
            owner.timer.cancel();
            owner.timer = null;
        }
    }
}

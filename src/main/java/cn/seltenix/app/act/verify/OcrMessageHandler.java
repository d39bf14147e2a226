/*
 * Message handler for OcrOldCameraActivity's ID-card capture. Message 1 reports a capture outcome
 * in arg1 and updates capturing, mode and the overlay. Message 2 starts autofocus.
 */
package cn.seltenix.app.act.verify;

import android.os.Handler;
import android.os.Message;

class OcrMessageHandler extends Handler {
    final OcrOldCameraActivity activity;

    OcrMessageHandler(OcrOldCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once back has been pressed, any message 1 finishes the activity instead of being
        // processed; message 2 still triggers focus.
        if(msg.what == 1 && this.activity.backPressed) {
            this.activity.finish();
            return;
        }

        switch(msg.what) {
            case 1: {
                switch(msg.arg1) {
                    // arg1 0 clears capturing, resets the prompt text and redraws the overlay.
                    case 0: {
                        this.activity.capturing = false;
                        this.activity.hintText.setText("请把身份证放到框中");
                        this.activity.cameraOverlay.invalidate();
                        break;
                    }
                    case 1: {
                        this.activity.cameraOverlay.invalidate();
                        this.activity.onCameraReady();
                        break;
                    }
                    case 2: {
                        this.activity.capturing = false;
                        // mode counts down across successive arg1 2 messages: from 3 it drops to
                        // 2, 1 and 0. The next one wraps it back to 3 and refocuses.
                        if(this.activity.mode == 0) {
                            this.activity.mode = 3;
                            this.activity.triggerAutoFocus();
                        }
                        else {
                            --this.activity.mode;
                        }

                        this.activity.cameraOverlay.invalidate();
                        break;
                    }
                    // Any other arg1 only clears capturing, without redrawing the overlay.
                    default: {
                        this.activity.capturing = false;
                        break;
                    }
                }

                break;
            }
            case 2: {
                this.activity.triggerAutoFocus();
                break;
            }
        }
    }
}

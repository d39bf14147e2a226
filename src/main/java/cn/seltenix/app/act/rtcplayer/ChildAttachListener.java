/*
 * Receives RecyclerView callbacks as child views enter and leave the window and logs each view, so
 * the attach and detach order can be followed in the log.
 */
package cn.seltenix.app.act.rtcplayer;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Logging only: writes the detach and attach messages under the activity's TAG.
 */
class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final AliRTCPlayerActivity activity;

    ChildAttachListener(final AliRTCPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewDetachedFromWindow(final View view) {
        Log.i(AliRTCPlayerActivity.TAG, "onChildViewDetachedFromWindow : " + view);
    }

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        Log.i(AliRTCPlayerActivity.TAG, "onChildViewAttachedToWindow : " + view);
    }
}

package cn.seltenix.app.act.rtcplayer;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Logging only: a writes the detach message and b the attach message under the activity's TAG.
 */
class ChildAttachListener implements RecyclerView.j {
    final AliRTCPlayerActivity activity;

    ChildAttachListener(final AliRTCPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final View view) {
        Log.i(AliRTCPlayerActivity.TAG, "onChildViewDetachedFromWindow : " + view);
    }

    @Override
    public void b(final View view) {
        Log.i(AliRTCPlayerActivity.TAG, "onChildViewAttachedToWindow : " + view);
    }
}

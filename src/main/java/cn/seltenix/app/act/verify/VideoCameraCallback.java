/*
 * On each value, hands a VideoCallbackTask carrying the activity's handler to BackgroundExecutor,
 * so the work runs off the calling thread; the value itself is not passed on.
 */
package cn.seltenix.app.act.verify;

import android.os.Handler;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.core.BackgroundExecutor;

class VideoCameraCallback implements ValueCallback {
    final RzVideoCameraActivity activity;

    VideoCameraCallback(RzVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object value) {
        Handler handler = this.activity.getHandler();
        BackgroundExecutor.execute(new VideoCallbackTask(this, handler));
    }
}

package cn.seltenix.app.act.video;

import cn.seltenix.app.callback2.ValueCallback;

class ObjectCallbackListener implements ValueCallback {
    final YksVideoCameraActivity activity;

    ObjectCallbackListener(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void onValue(Object result) {

        // cameraContainer may be null; the callback's result value is ignored.
        if (activity.cameraContainer != null) {
            activity.cameraContainer.focusAtCenter();
        }
    }
}

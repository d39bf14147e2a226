package cn.seltenix.app.widget.camera;

/**
 * Focuses at the screen centre once the camera is open; until then it tries again after the
 * container's focus delay.
 */
class FocusRetryTask implements Runnable {
    final CameraContainer container;

    FocusRetryTask(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.getCamera() == null) {
            container.scheduleDelayedStart();
            return;
        }
        container.focusAtCenter();
    }
}

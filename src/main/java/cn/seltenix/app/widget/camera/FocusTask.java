package cn.seltenix.app.widget.camera;

/**
 * Focuses the container at the screen centre.
 */
class FocusTask implements Runnable {
    final CameraContainer container;

    FocusTask(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.focusAtCenter();
    }
}

package cn.seltenix.app.widget.camera;

/**
 * Availability whose callback is named onOpenFailed: told when the camera cannot be opened.
 */
public abstract class CameraCallback implements Availability {
    @Override
    public final boolean isAvailable() {
        return onOpenFailed();
    }

    /**
     * Returns true when the failure was handled.
     */
    public abstract boolean onOpenFailed();
}

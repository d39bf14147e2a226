package cn.seltenix.app;

/**
 * An activity that the app keeps on its {@link ActivityStackManager} stack while it is open.
 * BaseActivity carries it for every screen; activities with another base (OcrCameraActivity)
 * implement it and push and remove themselves.
 */
public interface ManagedActivity {
}

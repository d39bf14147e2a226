package cn.seltenix.app.widget.camera;

import cn.seltenix.app.utils.DeviceUtils;

import java.io.File;

/**
 * After a failed recording: deletes the partial file, if any, and closes the current screen.
 */
class RecordFailureAction implements Runnable {
    final CameraContainer container;

    RecordFailureAction(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        String path = container.getFilePath();
        if (path != null) {
            new File(path).delete();
        }
        if (DeviceUtils.getActivity() != null) {
            DeviceUtils.getActivity().finish();
        }
    }
}

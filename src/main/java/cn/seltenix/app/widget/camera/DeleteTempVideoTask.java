/*
 * Runnable that deletes the file at the view's filePath and then finishes the current activity;
 * the result of the delete is not checked.
 */
package cn.seltenix.app.widget.camera;

import cn.seltenix.app.utils.DeviceUtils;

import java.io.File;

/**
 * DeleteTempVideoTask 删除临时视频任务。
 *
 */
class DeleteTempVideoTask implements  Runnable {
    final CameraView view;

    DeleteTempVideoTask(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 删除视频文件
        new File(view.filePath).delete();
        // 结束当前Activity
        DeviceUtils.getActivity().finish();
    }
}

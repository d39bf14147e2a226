/*
 * Runnable that removes the video file named by the view's filePath and finishes the current
 * activity, whether or not the delete succeeds.
 */
package cn.seltenix.app.widget.camera;

import cn.seltenix.app.utils.DeviceUtils;

import java.io.File;

/**
 * DeleteVideoTask 删除视频任务。
 *
 */
class DeleteVideoTask implements Runnable {
    final CameraView view;

    DeleteVideoTask(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 删除视频文件
        new File(this.view.filePath).delete();
        // 结束当前Activity
        DeviceUtils.getActivity().finish();
    }
}

/*
 * Runs when the delete dialog is confirmed. A blank video URL only shows a dialog. Otherwise it
 * deletes the cached file for videoId2 and that URL, then finishes the player. Outside deleteMode
 * it finishes without a result. In deleteMode it returns RESULT_OK with the URL, adding
 * deleteSuccess = 1 and a toast only when deleteCacheFileByUrl returned true.
 */
package cn.seltenix.app.act.rtcplayer;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.video.VideoCacheUtils;

class DeleteVideoRunnable implements Runnable {
    final VideoDeleteClickListener parent;

    DeleteVideoRunnable(VideoDeleteClickListener videoDeleteClickListener) {
        this.parent = videoDeleteClickListener;
    }

    @Override
    public void run() {
        if (StringUtils.isBlank(parent.activity.videoUrl)) {
            DialogUtils.showDialog("文件地址为空，无法删除");
            return;
        }
        boolean cached = VideoCacheUtils.deleteCacheFileByUrl(parent.activity.videoId2, parent.activity.videoUrl);
        if (!parent.activity.deleteMode) {
            parent.activity.finish();
            return;
        }

        Intent intent = new Intent();
        if (cached) {
            DialogUtils.showToast("删除成功");
            intent.putExtra("deleteSuccess", 1);
        }
        intent.putExtra("url", parent.activity.videoUrl);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}

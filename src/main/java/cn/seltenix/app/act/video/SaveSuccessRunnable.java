package cn.seltenix.app.act.video;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.DialogUtils;

/**
 * Runs on the UI thread after a save that does not continue with a segment upload. It closes the
 * current dialog, returns RESULT_OK with the video url and paramModel id as 'url' and 'id' extras,
 * logs forceStop and finishes the activity.
 */
class SaveSuccessRunnable implements Runnable {
    final SaveVideoRunnable task;

    SaveSuccessRunnable(SaveVideoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.closeDialog();

        Intent intent = new Intent();
        intent.putExtra("url", task.url);
        intent.putExtra("id", task.activity.paramModel.getId());
        task.activity.setResult(Activity.RESULT_OK, intent);
        VideoExamLogDao.saveMsg("save success finish,forceStop:" + task.forceStop);
        task.activity.finish();
    }
}

/*
 * Runs on the UI thread when the button reaches maxRecordSeconds. It closes the dialog and
 * releases the recorder while keeping the file. It reports the limit and path if the listener is
 * still reachable, then resets the button.
 */
package cn.seltenix.app.widget.audio;

class RecordFinishTask implements Runnable {
    final RecordProgressTask progressTask;

    RecordFinishTask(RecordProgressTask progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public void run() {
        progressTask.button.dialogManager.dismiss();
        progressTask.button.recorder.releaseRecorder();
        if (progressTask.button.finishListener != null && progressTask.button.finishListener.get() != null) {
            progressTask.button.finishListener.get().onRecordFinished(progressTask.button.maxRecordSeconds, progressTask.button.recorder.getOutputPath());
        }
        progressTask.button.reset();
    }
}

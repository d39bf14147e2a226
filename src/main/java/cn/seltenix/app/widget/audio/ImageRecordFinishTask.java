/*
 * Runs on the UI thread when the image view reaches maxRecordSeconds. It keeps the file, reports
 * the limit and path to the listener, and resets the view.
 */
package cn.seltenix.app.widget.audio;

class ImageRecordFinishTask implements Runnable {

    final ImageRecordProgressTask progressTask;

    ImageRecordFinishTask(ImageRecordProgressTask progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public void run() {
        progressTask.imageView.recorder.releaseRecorder();
        if (progressTask.imageView.finishListener != null) {
            progressTask.imageView.finishListener.onRecordFinished(AudioRecordImageView.maxRecordSeconds, progressTask.imageView.recorder.getOutputPath());
        }
        progressTask.imageView.resetState();
    }
}

/*
 * Runnable that calls reset on the voice post activity, reached through the given record
 * listener's activity field.
 */
package cn.seltenix.app.act.groups;

class RecordRestartRunnable implements Runnable {
    final VoicePostRecordListener recordListener;

    RecordRestartRunnable(VoicePostRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void run() {
        recordListener.activity.reset();
    }
}

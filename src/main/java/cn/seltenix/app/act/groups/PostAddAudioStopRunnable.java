/*
 * Deletes the recording at activity.voicePath, then closes the post screen, so leaving does not
 * keep the audio file.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.audio.AudioRecorder;

class PostAddAudioStopRunnable implements Runnable {
    final GroupsPostAddActivity activity;

    PostAddAudioStopRunnable(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioRecorder.deleteRecordFile(activity.voicePath);
        activity.finish();
    }
}

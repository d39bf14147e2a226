/*
 * Passed as the callback of the exam tip audio that PhoneCheckAudioRunnable plays. It reaches the
 * video activity through two owners and asks it to play the start-exam tip.
 */
package cn.seltenix.app.act.video;

class ActivityCallRunnable implements Runnable {
    final PhoneCheckAudioRunnable owner;

    ActivityCallRunnable(PhoneCheckAudioRunnable phoneCheckAudioRunnable) {
        this.owner = phoneCheckAudioRunnable;
    }

    @Override
    public void run() {

        owner.owner.activity.playStartExamTip();
    }
}

package cn.seltenix.app.act;

/**
 * Runs off the UI thread while the guide is open: finishState counts the seconds left (8 at
 * the start). At 0 the guide is left as if "next" had been tapped; a finished guide (-1) stops
 * the count.
 */
class GuideCountdownRunnable implements Runnable {
    final GuideActivity activity;

    GuideCountdownRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.finishState > 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (activity.finishState > 0) {
                activity.finishState--;
            }
        }
        if (activity.finishState == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.finishState == 0 && !activity.isFinishing()) {
                        activity.onClick(activity.nextButton);
                    }
                }
            });
        }
    }
}

/*
 * Runs on the UI thread for each countdown tick and calls the activity's run() only once showTime
 * is zero or below.
 */
package cn.seltenix.app.act;

class CountdownTickRunnable implements Runnable {
    final CountdownThread countdown;

    CountdownTickRunnable(CountdownThread countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        if (countdown.activity.showTime <= 0) {
            countdown.activity.run();
        }
    }
}

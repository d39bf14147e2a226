/*
 * Runnable that closes the held MyServicesProtocolActivity by calling its finish method whenever
 * it is run.
 */
package cn.seltenix.app.act.my;

class FinishActivityTask implements Runnable {

    final MyServicesProtocolActivity activity;

    FinishActivityTask(MyServicesProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

/*
 * Runnable that, each time it runs, sends empty message 2012 to the handler returned by the held
 * activity's getHandler.
 */
package cn.seltenix.app.act.my;

class SendHandlerMessageTask implements Runnable {

    final MyServicesProtocolActivity activity;

    SendHandlerMessageTask(MyServicesProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getHandler().sendEmptyMessage(2012);
    }
}

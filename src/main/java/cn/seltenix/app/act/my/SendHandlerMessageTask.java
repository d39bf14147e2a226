package cn.seltenix.app.act.my;

/**
 * Runnable that sends the empty message 2012 to the activity's handler.
 */
class SendHandlerMessageTask implements Runnable {

    final MyServicesProtocolActivity activity;

    SendHandlerMessageTask(MyServicesProtocolActivity myservicesprotocolactivity) {
        activity = myservicesprotocolactivity;
    }

    @Override
    public void run() {
        activity.getHandler().sendEmptyMessage(2012);
    }
}

/*
 * Posted by WishFillSubmitCallback for a missing or unsuccessful reply, calling onFailure on the
 * UI thread.
 */
package cn.seltenix.app.utils.wishfill;

class WishFillCallbackFailTask implements Runnable {

    final WishFillSubmitCallback owner;

    WishFillCallbackFailTask(WishFillSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.onFailure();
    }
}

/*
 * Posted by WishFillSubmitCallback.onError to call onFailure on the UI thread; it is only posted
 * when that callback is non-null.
 */
package cn.seltenix.app.utils.wishfill;

class WishFillCallbackErrorTask implements Runnable {

    final WishFillSubmitCallback owner;

    WishFillCallbackErrorTask(WishFillSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.onFailure();
    }
}

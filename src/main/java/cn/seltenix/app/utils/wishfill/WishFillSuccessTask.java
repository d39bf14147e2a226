/*
 * Posted by WishFillSubmitCallback on a successful reply; it checks the callback again when it
 * runs, then calls onSuccess.
 */
package cn.seltenix.app.utils.wishfill;

class WishFillSuccessTask implements Runnable {
    final WishFillSubmitCallback owner;

    WishFillSuccessTask(WishFillSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.callback != null)
            owner.owner.callback.onSuccess();
    }
}

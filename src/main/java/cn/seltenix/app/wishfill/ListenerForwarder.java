/*
 * Passes any value on as a bare signal: the owner's selection listener, when set, is called with
 * null.
 */
package cn.seltenix.app.wishfill;

import cn.seltenix.app.callback2.ValueCallback;

class ListenerForwarder implements ValueCallback {
    final WishFillBatchAdapter owner;

    ListenerForwarder(WishFillBatchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object it) {
        if (owner.selectionListener != null) {
            owner.selectionListener.onValue(null);
        }
    }
}

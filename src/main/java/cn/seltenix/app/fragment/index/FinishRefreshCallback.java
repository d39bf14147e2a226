/*
 * When a boolean result arrives, ignores its value, clears the owner's refreshing flag, then asks
 * the owner for recommendations.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.BooleanCallback;

class FinishRefreshCallback implements BooleanCallback {
    final IndexFragment owner;

    FinishRefreshCallback(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean refreshed) {
        owner.refreshing = false;
        owner.requestRecommend();
    }
}

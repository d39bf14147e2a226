/*
 * Callback that implements two interfaces. Success and the badge launcher's callback both trigger
 * the fragment's onRefresh, and failure is ignored.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.utils.badge.IndexLauncher;

class RefreshCallback implements SuccessCallback, IndexLauncher.Callback2 {
    final BKIndexFragment fragment;

    RefreshCallback(BKIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.onRefresh();
    }

    @Override
    public void onFailure() {
        // no-op
    }

    /**
     * The user popup check is done (UserUtils.checkUserPopup): the data reloads.
     */
    @Override
    public void callback() {
        // Delegating to onSuccess keeps both paths on the same reload call.
        onSuccess();
    }
}

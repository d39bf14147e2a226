package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.SuccessCallback;

class RefreshCallback implements SuccessCallback {
    final BKIndexFragment fragment;

    RefreshCallback(BKIndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reloads the fragment's data only on success. On failure the current data stays as it is.
     */
    @Override
    public void onSuccess() {
        fragment.refreshData();
    }

    @Override
    public void onFailure() {
        // no-op
    }
}

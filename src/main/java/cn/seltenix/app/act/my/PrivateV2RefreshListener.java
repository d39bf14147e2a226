/*
 * After the NIM account check completes, refreshes the recent contacts list of
 * MessageCenterPrivateV2Activity. If that fragment is not yet set, nothing happens.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.nim.NimLoginManager;

/**
 * 刷新列表
 */
class PrivateV2RefreshListener implements NimLoginManager.AccountCheckCallback {
    final MessageCenterPrivateV2Activity activity;

    PrivateV2RefreshListener(MessageCenterPrivateV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if (activity.recentContactsFragment != null)
            activity.recentContactsFragment.refreshList();
    }
}

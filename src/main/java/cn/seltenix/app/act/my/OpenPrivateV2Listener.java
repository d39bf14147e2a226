/*
 * Opens MessageCenterPrivateV2Activity from the message center only once the NIM account check
 * reports completion through onComplete.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;

import cn.seltenix.app.nim.NimLoginManager;

/**
 * 打开私信页面
 */
class OpenPrivateV2Listener implements NimLoginManager.AccountCheckCallback {
    final MyMessageCenterActivity activity;

    OpenPrivateV2Listener(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.startActivity(new Intent(activity, MessageCenterPrivateV2Activity.class));
    }
}

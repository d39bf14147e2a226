/*
 * Fetches the client id from DeviceUtils, shows it in the activity's cid view after a tap-to-copy
 * prefix, then makes that view visible.
 */
package cn.seltenix.app.act.other;

import android.view.View;

import cn.seltenix.app.utils.DeviceUtils;

class CidDisplayTask implements Runnable {

    final AboutUsActivity activity;

    CidDisplayTask(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String cid = DeviceUtils.getClientId();

        activity.cidView.setText("点击复制:" + cid);
        activity.cidView.setVisibility(View.VISIBLE);
    }
}

/*
 * Runnable used by YksSysKeyValues.save on the background pool to send a POST to a stored URL
 * through the current activity.
 */
package cn.seltenix.app.core;

import android.app.Activity;

import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DeviceUtils;

final class PostRequestTask implements Runnable {
    final String url;

    PostRequestTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Activity activity = DeviceUtils.getActivity();
        // If the activity returned is null or not a BaseActivity, the request is dropped without
        // notice.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).doPost(false, url, null, null, 0);
        }
    }
}

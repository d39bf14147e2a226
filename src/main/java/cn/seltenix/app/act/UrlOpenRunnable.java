/*
 * Opens its url through ActivityLauncher.openLink; checkVerifyThen runs it for the
 * profile-completion link once verification allows.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.utils.ActivityLauncher;

class UrlOpenRunnable implements Runnable {
    final SimpleModeV2Activity activity;
    final String url;

    UrlOpenRunnable(SimpleModeV2Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        ActivityLauncher.openLink(url);
    }
}

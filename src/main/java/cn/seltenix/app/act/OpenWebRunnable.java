/*
 * Starts WebActivity from the held activity with the url as the "url" extra. onClick passes it to
 * YksLinkRouter.requireProfileComplete for web links that lack nostdinfo=1.
 */
package cn.seltenix.app.act;

import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;

class OpenWebRunnable implements Runnable {
    final SimpleModeV2Activity activity;
    final String url;

    OpenWebRunnable(SimpleModeV2Activity simpleModeV2Activity, String url) {
        this.activity = simpleModeV2Activity;
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}

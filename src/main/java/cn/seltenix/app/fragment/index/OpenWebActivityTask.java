/*
 * Runnable that opens the given URL in WebActivity. It uses the captured activity as the intent's
 * context and launches through the fragment.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;

class OpenWebActivityTask implements Runnable {
    final BKIndexFragment fragment;
    final Activity activity;
    final String url;

    OpenWebActivityTask(BKIndexFragment fragment, Activity activity, String url) {
        this.fragment = fragment;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, WebActivity.class);
        // Only the url extra is set; unlike the help launcher, no hideHeader flag is passed, so
        // WebActivity uses its default.
        intent.putExtra("url", url);
        fragment.startActivity(intent);
    }
}

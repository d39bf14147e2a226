/*
 * Opens WebActivity for a link in RzIndexActivity, passing the url and title fixed at construction
 * as extras. Each link needs its own instance, since the final fields cannot change after
 * creation.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;

/**
 * OnClickListener that opens a URL in WebActivity.
 */
class RzWebLinkClickListener implements View.OnClickListener {
    final RzIndexActivity activity;
    final String url;
    final String title;

    RzWebLinkClickListener(RzIndexActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}

/*
 * Click listener that opens WebActivity from the given RzIndexActivity, passing the URL fixed at
 * construction as the "url" extra.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;

class WebLinkClickListener implements View.OnClickListener {
    final RzIndexActivity activity;
    final String url;

    WebLinkClickListener(RzIndexActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("url", this.url);
        this.activity.startActivity(intent);
    }
}

/*
 * Runnable that runs once the profile gate allows it. It opens the holder's URL in WebActivity
 * with the holder's activity as context and launches through the holder's fragment.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;

class OpenWebTask implements Runnable {
    final OpenWebDelayedTask holder;

    OpenWebTask(OpenWebDelayedTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.holder.activity, WebActivity.class);
        intent.putExtra("url", this.holder.url);
        this.holder.fragment.startActivity(intent);
    }
}

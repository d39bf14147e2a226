/*
 * Last step of PostWebOpenRunnable: starts WebActivity from that task's activity, with its url as
 * the "url" extra, once requireProfileComplete runs it.
 */
package cn.seltenix.app.act;

import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;

class WebOpenRunnable implements Runnable {
    final PostWebOpenRunnable openUrlTask;

    WebOpenRunnable(PostWebOpenRunnable openUrlTask) {
        this.openUrlTask = openUrlTask;
    }

    @Override
    public void run() {
        Intent intent = new Intent(openUrlTask.activity, WebActivity.class);
        intent.putExtra("url", openUrlTask.url);
        openUrlTask.activity.startActivity(intent);
    }
}

/*
 * When run, starts RzIndexActivity using the stored activity as the context. The fragment
 * reference is kept but never read.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.verify.RzIndexActivity;

class StartRzIndexRunnable implements Runnable {
    @SuppressWarnings("unused")
    final BKIndexFragment fragment;
    final Activity activity;

    StartRzIndexRunnable(BKIndexFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, RzIndexActivity.class);
        activity.startActivity(intent);
    }
}

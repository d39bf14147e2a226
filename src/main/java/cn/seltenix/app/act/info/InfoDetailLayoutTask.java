/*
 * Sizes the detail web view to full screen width and a height scaled from webHeight by screen
 * density.
 */
package cn.seltenix.app.act.info;

import android.widget.AbsListView;

class InfoDetailLayoutTask implements Runnable {
    final InfoDetailActivity activity;

    InfoDetailLayoutTask(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        try {
            // Example: webHeight 600 at density 2.0 gives 1200 pixels; the int cast drops any
            // fraction.
            activity.webView.setLayoutParams(new AbsListView.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, (int) (activity.webHeight * activity.getResources().getDisplayMetrics().density)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

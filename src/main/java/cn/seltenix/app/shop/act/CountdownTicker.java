/*
 * Formats the time left on a countdown into the activity's payTimeView each time it runs. The
 * remaining milliseconds are parent.orderId minus the time passed since parent.activity.startTime.
 * Above a day it shows whole days and above an hour whole hours; otherwise it shows mm:ss, and it
 * hides the view once that reads 00:00.
 */
package cn.seltenix.app.shop.act;

import android.view.View;

class CountdownTicker implements Runnable {

    final OrderDetailTimerTask parent;

    CountdownTicker(OrderDetailTimerTask p) {
        this.parent=p;
    }

    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        //发起好起的时间与当前时间的差
        long diffTime = (nowTime - parent.activity.startTime);
        //需要延迟的时间减去差时间
        long countDownTime = (parent.orderId - diffTime);
        // Division truncates, so 90,000,000 ms left shows 1 day; exactly 86,400,000 ms is not
        // greater than a day, so it falls through and shows 24 hours.
        if (countDownTime > 24 * 3600 * 1000) {
            long day = countDownTime / (24 * 3600 * 1000);
            parent.activity.payTimeView.setVisibility(View.VISIBLE);
            parent.activity.payTimeView.setText("剩余" + day + "天");
        } else if (countDownTime > 3600 * 1000) {
            long hour = countDownTime / (3600 * 1000);
            parent.activity.payTimeView.setVisibility(View.VISIBLE);
            parent.activity.payTimeView.setText("剩余" + hour + "小时");
        } else {
            //剩余秒数
            long second = countDownTime / 1000;
            //剩余分钟
            long minute = second / 60;
            //最后剩余的秒数
            long last_second = second % 60;

            String show_minute;
            String show_second;

            // Negative remaining time gives a negative minute and a negative last_second (Java's %
            // keeps the sign). Both are below 1, so they print as 00 and the view is hidden.
            if (minute < 1) {
                show_minute = "00";
            } else if (minute < 10) {
                show_minute = "0" + minute;
            } else {
                show_minute = minute + "";
            }
            if (last_second < 1) {
                show_second = "00";
            } else if (last_second < 10) {
                show_second = "0" + last_second;
            } else {
                show_second = last_second + "";
            }
            // Example: 59,999 ms left gives 59 seconds and shows 00:59. Anything under 1,000 ms
            // makes both parts 00, so the view is hidden instead of showing 00:00.
            if ("00".equals(show_minute) && "00".equals(show_second)) {
                parent.activity.payTimeView.setVisibility(View.INVISIBLE);
            } else {
                parent.activity.payTimeView.setVisibility(View.VISIBLE);
                parent.activity.payTimeView.setText(show_minute + ":" + show_second);
            }
        }
    }

}

/*
 * One tick of an order countdown, run on the UI thread: it takes a second off the task's shared
 * remainingMillis and redraws the task's TextView. The text shows whole days, whole hours or
 * mm:ss, and the view is hidden once nothing is left.
 */
package cn.seltenix.app.message;

import android.text.format.DateUtils;
import android.view.View;

class CountdownRunnable implements Runnable {
	final CountdownTask task;

	CountdownRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		CountdownTask countdown = this.task;
		// Each tick removes exactly 1000 ms, so the value tracks real time only if the timer fires
		// once a second.
		countdown.remainingMillis = countdown.remainingMillis - 1000;

		// The comparisons are strict, so exactly one day falls to the hour branch and shows 24
		// hours.
		if (countdown.remainingMillis > DateUtils.DAY_IN_MILLIS) {// 大于一天
			// Integer division truncates, so 90,060,000 ms gives 1 and shows 剩余1天 (1 day
			// remaining).
			long days = countdown.remainingMillis / DateUtils.DAY_IN_MILLIS;
			countdown.timeView.setVisibility(View.VISIBLE);
			this.task.timeView.setText("剩余" + days + "天");
		}
		else if (countdown.remainingMillis > DateUtils.HOUR_IN_MILLIS) {
			long hours = countdown.remainingMillis / DateUtils.HOUR_IN_MILLIS;
			countdown.timeView.setVisibility(View.VISIBLE);
			this.task.timeView.setText("剩余" + hours + "小时");
		} else {// 小于1小时
			// Example: 65,000 ms gives 65 s, which is minute 1 and second 5, shown as 01:05.
			// Exactly one hour reaches this branch and shows 60:00.
			long seconds = countdown.remainingMillis / 1000;
			long minute = seconds / 60;
			long second = seconds % 60;
			String minuteStr = "";
			if (minute < 1) {
				minuteStr = "00";
			} else if (minute < 10) {// 小于10
				minuteStr = "0" + minute;
			} else {
				minuteStr = "" + minute;
			}
			String secondStr = "";
			if (second < 1) {
				secondStr = "00";
			} else if (second < 10) {
				secondStr = "0" + second;
			} else {
				secondStr = "" + second;
			}
			// A zero or negative remainder makes both parts 00, because each is below 1. The view
			// is then hidden rather than showing a negative time.
			if ("00".equals(minuteStr) && "00".equals(secondStr)) {
				this.task.timeView.setVisibility(View.INVISIBLE);
			}
			else {
				this.task.timeView.setVisibility(View.VISIBLE);
				this.task.timeView.setText(minuteStr + ":" + secondStr);
			}
		}
	}
}

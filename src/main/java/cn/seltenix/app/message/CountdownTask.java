/*
 * Timer task that holds a countdown's remaining milliseconds. Each time it fires, it hands a
 * CountdownRunnable to DeviceUtils.runOnUiThread, and that runnable decrements the value and
 * updates timeView.
 */
package cn.seltenix.app.message;

import android.widget.TextView;

import cn.seltenix.app.utils.DeviceUtils;

import java.util.TimerTask;

class CountdownTask extends TimerTask{
	final OrderListAdapter adapter;
	final Long endTime;
	final TextView timeView;
	
	CountdownTask(OrderListAdapter adapter, Long endTime , TextView timeView) {
		this.adapter = adapter;
		this.endTime = endTime;
		this.timeView = timeView;
		// The count starts from endTime, so endTime must be a non-null millisecond amount; a null
		// Long throws when it is unboxed here.
		this.remainingMillis = endTime;
	}

	long remainingMillis;

	@Override
	public void run() {
		DeviceUtils.runOnUiThread(new CountdownRunnable(this));
	}
}

/*
 * Counts quick successive clicks using the timing fields held by its DoubleClickBinder and runs
 * the action once the count passes clickNum.
 */
package cn.seltenix.app.utils;

import android.view.View;

class MultiClickListener implements View.OnClickListener {
	final DoubleClickBinder owner;
	final int clickNum;
	final Runnable runnable;

	MultiClickListener(DoubleClickBinder owner, int clickNum, Runnable runnable) {
		this.owner = owner;
		this.clickNum = clickNum;
		this.runnable = runnable;
	}
	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (owner.lastClickTime == 0) {
			owner.lastClickTime = currentTime;
			owner.clickCount = 1;
		} else {
			// A click within 500 ms of the previous one extends the streak. A slower click only
			// clears lastClickTime, so the next click restarts the count at 1.
			if (currentTime - owner.lastClickTime < 500) {
				owner.clickCount++;
				owner.lastClickTime = currentTime;
				// The check is strictly greater: with clickNum 3, the action first runs on the
				// fourth quick click and again on each further quick click.
				if (owner.clickCount > clickNum) {
					if (runnable != null) {
						runnable.run();
					}
				}
			} else {
				owner.lastClickTime = 0;
			}
		}
	}
}

/*
 * Holds click timing state and installs a MultiClickListener that reads and updates it, so one
 * binder instance backs one multi-click sequence.
 */
package cn.seltenix.app.utils;

import android.view.View;

/**
 * 用连续多次点击触发事件。点击状态保存在实例中，因此这个类的实例要保持生命周期内只有一个，否则每次点击都会是第一次点击
 */
public class DoubleClickBinder {
	//上一次的点击时间
	long lastClickTime = 0;
	//连续点击次数
	int clickCount = 0;

	/**
	 * A null view is ignored; otherwise any click listener already on the view is replaced.
	 */
	public void setMultiClickListener(View view, int clickNum, Runnable runnable) {
		if (view == null) {
			return;
		}
		view.setClickable(true);
		view.setOnClickListener(new MultiClickListener(this, clickNum, runnable));
	}
}

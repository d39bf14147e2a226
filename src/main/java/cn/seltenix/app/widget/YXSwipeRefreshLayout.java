/*
 * A SwipeRefreshLayout that stops intercepting a touch gesture once it is judged mostly
 * horizontal, leaving that gesture to its children, and returns to normal on the next down, up or
 * cancel.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class YXSwipeRefreshLayout extends SwipeRefreshLayout {

	private final int touchSlop;
	private float startX, startY;
	private boolean mIsVBar = false;

	public YXSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				startX = ev.getX();
				mIsVBar = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Once flagged, the rest of the gesture skips interception until up or cancel.
				if (mIsVBar) {
					return false;
				}
				float endY = ev.getY();
				float endX = ev.getX();
				float distanceX = Math.abs(endX - startX);
				float distanceY = Math.abs(endY - startY);
				// With a slop of 8 px, a move of dx 20, dy 5 counts as horizontal and returns
				// false; dx 20, dy 30 falls through to the parent's logic.
				if (distanceX > touchSlop && distanceX > distanceY) {
					mIsVBar = true;
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsVBar = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}

/*
 * GridView that measures to its full content height, and can report touches that land outside
 * every item to an OnInvalidPositionTouchListener. Without that listener, touches go to the
 * GridView as normal.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	/** 触摸事件 */
	private OnInvalidPositionTouchListener invalidPositionListener;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		try {
			// Sets a measured size from the raw specs first, so one exists even if the parent's
			// measure below throws; those exceptions are ignored too.
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception | Error ignored) {
		}
		// 无限高
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, whose top two bits hold the
		// mode, so the grid may grow as tall as all its rows.
		try {
			super.onMeasure(widthMeasureSpec, expandSpec);
		} catch (Exception ignored) {
		}

	}

	/** 重写触摸事件，判断点击事件区域是否在有效的 item 上 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (invalidPositionListener == null) {
			return super.onTouchEvent(ev);
		}

		// A disabled grid consumes the touch only when clickable or long-clickable.
		if (!isEnabled()) {
			return isClickable() || isLongClickable();
		}

		// pointToPosition returns INVALID_POSITION when the point is on no item.
		final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		if (motionPosition == INVALID_POSITION) {
			// The grid still handles the event; the listener gets the masked action and its result
			// becomes the return value.
			super.onTouchEvent(ev);
			return invalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
		}
		return super.onTouchEvent(ev);
	}

	public void setOnTouchInvalidPositionListener(OnInvalidPositionTouchListener listener) {
		this.invalidPositionListener = listener;
	}

	public interface OnInvalidPositionTouchListener {
		boolean onTouchInvalidPosition(int motionEvent);
	}
}

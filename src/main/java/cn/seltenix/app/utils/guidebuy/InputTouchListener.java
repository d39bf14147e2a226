/*
 * Touch handler for the reply box: each touch calls show() on the panel's inputLimiter, and
 * returning false lets the EditText still handle the touch itself.
 */
package cn.seltenix.app.utils.guidebuy;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener
{
	final ReplyInputPanel panel;

	InputTouchListener(ReplyInputPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		if (panel.inputLimiter != null)
			panel.inputLimiter.show();
		return false;
	}
}

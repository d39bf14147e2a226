package cn.seltenix.app.utils.guidebuy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reply input of the bottom bar: send is enabled only while the trimmed text is not empty.
 */
class ReplyTextWatcher implements TextWatcher
{
	final ReplyInputPanel panel;

	ReplyTextWatcher(ReplyInputPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (panel.sendButton != null)
			panel.sendButton.setEnabled(s != null && s.toString().trim().length() > 0);
	}
}

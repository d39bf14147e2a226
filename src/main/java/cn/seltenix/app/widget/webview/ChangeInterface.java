/*
 * Adapts TextWatcher so subclasses implement one method that receives the edited text as a String
 * after each change; the other two callbacks do nothing.
 */
package cn.seltenix.app.widget.webview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变化后以文本回调
 */
abstract class ChangeInterface implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		afterTextChanged(s.toString());
	}

	public abstract void afterTextChanged(String text);
}

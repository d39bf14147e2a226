package cn.seltenix.app.message;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.seltenix.app.model.user.LetterInfo;

/**
 * Keeps checkedUsers, keyed by the linked user ID, in step with the checkbox.
 */
class LetterCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LetterAdapter adapter;
	final CheckBox checkBox;
	final LetterInfo info;

	LetterCheckListener(LetterAdapter adapter, CheckBox checkBox, LetterInfo info) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.info = info;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking adds the map entry and sets info's checkable flag; unchecking
		// removes the entry and clears the flag.
		if (isChecked) {
			checkBox.setChecked(true);
			adapter.checkedUsers.put(info.getLinkUserID(), true);
			info.setCheckable(true);
		}
		else {// 不选
			checkBox.setChecked(false);
			adapter.checkedUsers.remove(info.getLinkUserID());
			info.setCheckable(false);
		}
	}
}

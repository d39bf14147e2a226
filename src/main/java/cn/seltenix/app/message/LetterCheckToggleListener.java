/*
 * Click handler for a letter row's checkbox area. It flips the box and keeps adapter.checkedUsers
 * and the info's checkable flag in step with it.
 */
package cn.seltenix.app.message;

import android.view.View;
import android.widget.CheckBox;

import cn.seltenix.app.model.user.LetterInfo;

class LetterCheckToggleListener implements View.OnClickListener {
	final LetterAdapter adapter;
	final CheckBox checkBox;
	final LetterInfo info;

	LetterCheckToggleListener(LetterAdapter adapter, CheckBox checkBox,
			LetterInfo info) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		// Checked users are keyed by link user ID, so a put for an ID already present just
		// overwrites that entry.
		if (checkBox.isChecked()) {// 不选
			checkBox.setChecked(false);
			adapter.checkedUsers.remove(info.getLinkUserID());
			info.setCheckable(false);
		}
		else {// 选中
			checkBox.setChecked(true);
			adapter.checkedUsers.put(info.getLinkUserID(), true);
			info.setCheckable(true);
		}
	}
}

/*
 * Item click handler for the type-list dialog: whatever row is tapped, it closes the current
 * dialog first and then runs the single stored action, ignoring the position.
 */
package cn.seltenix.app.utils.guidebuy;

import android.view.View;
import android.widget.AdapterView;

import cn.seltenix.app.utils.DialogUtils;

final class DialogItemClickListener implements AdapterView.OnItemClickListener
{
	final Runnable action;

	DialogItemClickListener(Runnable action)
	{
		this.action = action;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		DialogUtils.closeDialog();
		action.run();
	}
}

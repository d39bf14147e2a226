/*
 * Click handler that opens GroupsSearchActivity. It builds the intent from the activity's base
 * context and starts it from the ListSelectActivity itself.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsSearchActivity;

class GroupsSearchClickListener implements View.OnClickListener {
	final ListSelectActivity activity;

	GroupsSearchClickListener(ListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getBaseContext(),
				GroupsSearchActivity.class);
		activity.startActivity(intent);
	}
}

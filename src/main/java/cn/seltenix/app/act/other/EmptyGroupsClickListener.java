/*
 * Click handler for the empty-groups tip set up by GroupsLoadListener; it opens
 * GroupsSearchActivity through the owner's activity so the user can find a group.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsSearchActivity;

class EmptyGroupsClickListener implements View.OnClickListener{

	final GroupsLoadListener owner;

	EmptyGroupsClickListener(GroupsLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity.getBaseContext(), GroupsSearchActivity.class);
		owner.activity.startActivity(intent);
	}
}

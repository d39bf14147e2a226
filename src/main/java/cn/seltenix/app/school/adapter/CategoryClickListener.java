/*
 * Click handler that opens InfoCategoryActivity through ActivityLauncher, whichever view or row
 * was clicked.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.act.info.InfoCategoryActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class CategoryClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;

	CategoryClickListener(CollegeInfoAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.startActivity(InfoCategoryActivity.class);
	}
}

/*
 * Click handler that starts StudyAbroadTopicInfoActivity with the row's info title under the
 * "title" extra, launched through ActivityLauncher.
 */
package cn.seltenix.app.school.adapter;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.school.StudyAbroadTopicInfoActivity;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class TopicClickListener implements View.OnClickListener {
	CollegeInfoAdapter owner;
	CollageInfoDO info;

	TopicClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The Intent is built from DeviceUtils.getActivity(), not from the clicked view's context.
		Intent intent = new Intent(DeviceUtils.getActivity(), StudyAbroadTopicInfoActivity.class);
		intent.putExtra("title", info.getInfoTitle());
		ActivityLauncher.startIntent(intent);
	}
}

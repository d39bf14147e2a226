/*
 * On each drag release, reads the layout's current chip order, converts it to type items through
 * the activity, saves them with StringUtils.InfoCategoryUtils, and registers the tab activity and
 * index fragment on the app.
 */
package cn.seltenix.app.act.info;

import android.util.Log;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.model.info.InfoCategoryInfo;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.StringUtils;

import com.heaven7.android.dragflowlayout.DragFlowLayout;

import java.util.List;

/**
 * Persists the category order when the drag is released and flags the screens that must
 * refetch.
 */
class InfoCategoryDragListener implements DragFlowLayout.OnDragStateChangeListener {
	final InfoCategoryActivity activity;

	InfoCategoryDragListener(InfoCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStateChange(DragFlowLayout dragFlowLayout, int dragState) {
		Log.e("devlog", "dragState:"+dragState);
		// Other drag states are only logged; nothing is saved until release.
		if(dragState == DragFlowLayout.DRAG_STATE_RELEASE){
			List<InfoCategoryInfo> list = dragFlowLayout.getDragItemManager().getItems();
			List<InfoTypeItem> typeItems = activity.toTypeItems(list);
			StringUtils.InfoCategoryUtils.saveCategoryIds(typeItems);
			BaoMingApp app = ActivityLauncher.currentApp();
			// With no current app the new order is still saved, but neither screen is flagged.
			if (app != null) {//设置标志
				// InfoTypeActivity.onResume checks this registration and, when found, requests its
				// category list again.
				app.registerClass(InfoTypeActivity.class);
				app.registerClass(IndexFragment.class);
			}
		}
	}

}

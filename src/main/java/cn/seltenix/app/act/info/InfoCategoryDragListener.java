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
 * Persists the category order when the drag state reaches 3 and flags the screens that must
 * refetch.
 */
class InfoCategoryDragListener implements DragFlowLayout.OnDragStateChangeListener {
	final InfoCategoryActivity activity;

	InfoCategoryDragListener(InfoCategoryActivity title) {
		activity = title;
	}

	@Override
	public void onDragStateChange(DragFlowLayout dragFlowLayout, int dragState) {
		Log.e("devlog", "dragState:"+dragState);
		if(dragState == 3){
			List<InfoCategoryInfo> list = dragFlowLayout.getDragItemManager().getItems();
			// The saved order is the drag layout's current item order.
			List<InfoTypeItem> dLists = activity.toTypeItems(list);
			StringUtils.InfoCategoryUtils.saveCategoryIds(dLists);
			BaoMingApp app = ActivityLauncher.currentApp();
			// InfoTypeActivity.onResume consumes its flag to reload its tabs.
			if (app != null) {//设置标志
				app.registerClass(InfoTypeActivity.class);
				app.registerClass(IndexFragment.class);
			}
		}
	}

}

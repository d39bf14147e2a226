/*
 * Lets the user move school categories between a draggable selected grid (userGrid) and an
 * unselected grid (otherGrid), and saves the selection on back. initData takes the selected and
 * full category lists from the intent, derives the unselected ones by item text, and gives each
 * grid name-only items. A click hides a copy of the item in the target grid, waits 50 ms, then
 * flies a snapshot on a window overlay; when the flight ends, the copy is shown and the source
 * item removed. On back, the selected names are mapped to categories, stored as JSON if changed,
 * and the changed flag is returned.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.DragGridDataItem;
import cn.seltenix.app.model.GridIndexItem;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.draggrid.DragGrid;
import cn.seltenix.app.widget.draggrid.DragGridAdapter;
import cn.seltenix.app.widget.draggrid.OtherGridAdapter;
import cn.seltenix.app.widget.draggrid.OtherGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校分类编辑
 */
public class SchoolsEditActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private DragGrid userGrid;
	private OtherGridView otherGrid;
	/**
	 * Name-only wrappers shown by the two grids; names are matched back to allItems when saving.
	 */
	DragGridAdapter userAdapter;
	OtherGridAdapter otherAdapter;
	ArrayList<DragGridDataItem> unselectedData = new ArrayList<DragGridDataItem>();
	ArrayList<DragGridDataItem> selectedData = new ArrayList<DragGridDataItem>();
	/**
	 * True from animation start to animation end; onItemClick ignores clicks while it is set.
	 */
	boolean animating = false;

	private List<GridIndexItem> selectedItems;// 已选择的分类
	private List<GridIndexItem> allItems;// 全部分类
	private List<GridIndexItem> unselectedItems;// 未选择的分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_schools_edit);
		setTitleText("学校分类管理");
	}

	@Override
	public void initViews() {
		userGrid = (DragGrid) findViewById(R.id.userGridView);
		otherGrid = (OtherGridView) findViewById(R.id.otherGridView);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Unchecked casts: both extras are expected to be serializable lists of GridIndexItem.
			selectedItems = (List<GridIndexItem>) intent.getSerializableExtra("list");
			allItems = (List<GridIndexItem>) intent.getSerializableExtra("allList");
			if (selectedItems == null || selectedItems.size() == 0 || allItems == null
			        || selectedItems.size() == 0) {
				// On missing or empty input both adapters stay null, so onBackPressed closes
				// without setting a result.
				return;
			}

			// Must run before the loops below, which read unselectedItems.
			computeUnselectedItems();
			selectedData = new ArrayList<DragGridDataItem>();
			unselectedData = new ArrayList<DragGridDataItem>();
			for (int i = 0; i < selectedItems.size(); i++) {
				DragGridDataItem item = new DragGridDataItem();
				item.setName(selectedItems.get(i).getItemText());
				selectedData.add(item);
			}

			for (int i = 0; i < unselectedItems.size(); i++) {
				DragGridDataItem item = new DragGridDataItem();
				item.setName(unselectedItems.get(i).getItemText());
				unselectedData.add(item);
			}

			userAdapter = new DragGridAdapter(this, selectedData);
			userGrid.setAdapter(userAdapter);
			otherAdapter = new OtherGridAdapter(this, unselectedData);
			otherGrid.setAdapter(otherAdapter);
			otherGrid.setOnItemClickListener(this);
			userGrid.setOnItemClickListener(this);
		}
	}

	@Override
	public String getTitleText() {
		return "学校分类管理";
	}

	@Override
	public void onBackPressed() {
		if (userAdapter == null) {
			super.onBackPressed();
			return;
		}
		// The grid order becomes the saved order, with each name mapped back to its category in
		// allItems.
		List<DragGridDataItem> list = userAdapter.getItems();

		List<GridIndexItem> indexItems = toIndexItems(list);
		boolean changed = userAdapter.isChanged();
		if (changed) {
			saveIndicators(indexItems);
		}

		Intent intent = new Intent();
		intent.putExtra("changed", changed);
		// RESULT_OK is returned whether or not anything changed; the caller reads the changed
		// extra.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	private void computeUnselectedItems() {
		unselectedItems = new ArrayList<GridIndexItem>();
		boolean found = false;
		// Any category whose text equals a selected one is excluded. For example, all [A,B,C] with
		// selected [B] gives [A,C], in allItems order.
		for (int i = 0; i < allItems.size(); i++) {
			found = false;
			for (int j = 0; j < selectedItems.size(); j++) {
				if (allItems.get(i).getItemText().equals(selectedItems.get(j).getItemText())) {
					found = true;
					break;
				}
			}
			if (!found) {
				unselectedItems.add(allItems.get(i));
			}
		}

	}

	private void saveIndicators(List<GridIndexItem> selectedItems) {
		// The JSON of the full category objects replaces any earlier value under this key.
		AppPrefs.removePref(this, "schoolsIndicatorList");
		AppPrefs.putPref(this, "schoolsIndicatorList", JsonUtils.toJson(selectedItems));
	}

	private List<GridIndexItem> toIndexItems(List<DragGridDataItem> dataItems) {
		List<GridIndexItem> indexItems = new ArrayList<GridIndexItem>();
		// The first match in allItems is used, and names with no match are dropped. The result
		// keeps the order of dataItems.
		for (DragGridDataItem gdi : dataItems) {
			for (int i = 0; i < allItems.size(); i++) {
				if (gdi.getName().equals(allItems.get(i).getItemText())) {
					indexItems.add(allItems.get(i));
					break;
				}
			}
		}
		return indexItems;
	}

	private View addOverlayView(ViewGroup overlayLayer, View realItemView, int[] location) {
		// The x and y values become left and top margins inside the overlay LinearLayout, which
		// places the view at that point.
		int x = location[0];
		int y = location[1];
		overlayLayer.addView(realItemView);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		realItemView.setLayoutParams(layoutParams);
		return realItemView;
	}

	private ViewGroup createOverlayLayer() {
		// The layer is added to the window's decor view so the snapshot can travel across both
		// grids; onAnimationEnd removes it again.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();

		LinearLayout overlayLayer = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		overlayLayer.setLayoutParams(layoutParams);
		rootView.addView(overlayLayer);
		return overlayLayer;
	}

	private ImageView createDragSnapshot(View newView) {
		// The cache is rebuilt and then copied with createBitmap, so the bitmap outlives the cache
		// that the next lines disable.
		newView.destroyDrawingCache();// 清除旧的DrawingCache
		newView.setDrawingCacheEnabled(true);// 启用DrawingCache
		Bitmap bitmap = Bitmap.createBitmap(newView.getDrawingCache());// 创建一个副本
		newView.setDrawingCacheEnabled(false);
		ImageView iamgeView = new ImageView(this);
		iamgeView.setImageBitmap(bitmap);
		return iamgeView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (animating) {
			return;
		}

		switch (parent.getId()) {
			case R.id.userGridView:
				// Position 0 of the selected grid never moves out.
				if (position != 0) {
					final ImageView dragSnapshot = createDragSnapshot(view);
					if (dragSnapshot == null) {
						return;
					}

					TextView childAt = (TextView) view.findViewById(R.id.text_item);
					int[] startLocation = new int[2];
					childAt.getLocationInWindow(startLocation);
					final DragGridDataItem item = ((DragGridAdapter) parent.getAdapter())
					        .getDataItem(position);

					// The item is added to the target grid with its last cell hidden, so the only
					// thing seen arriving is the snapshot. The source item is marked for removal
					// and dropped when the animation ends.
					otherAdapter.setLastItemVisible(false);
					otherAdapter.addItem(item);
					// The 50 ms delay lets the target grid lay out the added item before its
					// location is read. Any exception skips the animation and the move is then
					// completed directly.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {

								int[] endLocation = new int[2];
								View lastVisibleview = otherGrid.getChildAt(otherGrid
								        .getLastVisiblePosition());
								lastVisibleview.getLocationInWindow(endLocation);

								animateItemMove(dragSnapshot, startLocation, endLocation, item,
								        userGrid);
								userAdapter.setRemovePosition(position);
							}
							catch (Exception localException) {
								otherAdapter.setLastItemVisible(true);
								otherAdapter.notifyDataSetChanged();
								userAdapter.setRemovePosition(position);
								userAdapter.removeMarked();
							}
						}
					}, 50L);
				}
				break;
			case R.id.otherGridView:
				// Any position in the unselected grid may move; the same hide, delay and animate
				// steps run toward userGrid.
				final ImageView dragSnapshot = createDragSnapshot(view);
				if (dragSnapshot == null) {
					return;
				}

				TextView textView = ((TextView) view.findViewById(R.id.text_item));
				int[] startLocation = new int[2];
				textView.getLocationInWindow(startLocation);
				final DragGridDataItem gridChannel = ((OtherGridAdapter) parent.getAdapter())
				        .getDataItem(position);

				userAdapter.setLastItemVisible(false);
				userAdapter.addItem(gridChannel);

				// Same 50 ms delay and fallback as the branch above, with the grids swapped.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {

							int[] endLocation = new int[2];
							View lastVisibleview = userGrid.getChildAt(userGrid
							        .getLastVisiblePosition());
							lastVisibleview.getLocationInWindow(endLocation);

							animateItemMove(dragSnapshot, startLocation, endLocation, gridChannel,
							        otherGrid);
							otherAdapter.setRemovePosition(position);
						}
						catch (Exception localException) {
							userAdapter.setLastItemVisible(true);
							userAdapter.notifyDataSetChanged();
							otherAdapter.setRemovePosition(position);
							otherAdapter.removeMarked();
						}
					}
				}, 50L);
				break;
		}
	}

	/** 以动画形式移动item */
	private void animateItemMove(View dragSnapshot, int[] startLocation, int[] endLocation,
	        final DragGridDataItem gridChannel, final GridView gridView) {

		int[] point = new int[2];
		dragSnapshot.getLocationInWindow(point);
		final ViewGroup overlayLayer = createOverlayLayer();// 创建覆盖层
		final View dragLine = addOverlayView(overlayLayer, dragSnapshot, point);// 添加子item到覆盖层

		// 创建并设置item的移动动画
		TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0],
		        endLocation[0], startLocation[1], endLocation[1]);
		translateAnimation.setDuration(300L);
		AnimationSet animateSet = new AnimationSet(true);
		animateSet.setFillAfter(false);
		animateSet.addAnimation(translateAnimation);

		// 设置动画监听器
		dragLine.startAnimation(animateSet);
		animateSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				overlayLayer.removeView(dragLine);
				((ViewGroup) getWindow().getDecorView()).removeView(overlayLayer);
				// gridView is the source grid. A DragGrid source means the move went to otherGrid,
				// so otherAdapter reveals its last cell and userAdapter drops its marked item;
				// otherwise the roles are reversed.
				if (gridView instanceof DragGrid) {
					otherAdapter.setLastItemVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.removeMarked();
				}
				else {
					userAdapter.setLastItemVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.removeMarked();
				}
				animating = false;
			}
		});
	}

	@Override
	public boolean onClick(View v) {
		int id = v.getId();
		// Both back controls go through onBackPressed so that the selection is saved and the
		// result is set.
		if (id == R.id.back_layout || id == R.id.btn_back) {
			onBackPressed();
			return true;
		}
		return false;
	}

}

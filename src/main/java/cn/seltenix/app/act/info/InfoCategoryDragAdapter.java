/*
 * Supplies the drag flow layout with one category chip per entry, showing its name.
 */
package cn.seltenix.app.act.info;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.info.InfoCategoryInfo;

import com.heaven7.android.dragflowlayout.DragAdapter;

class InfoCategoryDragAdapter extends DragAdapter<InfoCategoryInfo> {
	final InfoCategoryActivity activity;

	InfoCategoryDragAdapter(InfoCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_drag_flow;
	}
	
	@Override
	public void onBindData(View view, int pos, InfoCategoryInfo item) {
		// The entry is stored as the view's tag because getData reads it back from there after a
		// drag, so this must run before any lookup.
		view.setTag(item);
		TextView tv_tag = (TextView) view.findViewById(R.id.tv_text);
		tv_tag.setText(item.getInfoCategoryName());
	}
	
	@Override
	public InfoCategoryInfo getData(View view) {
		return (InfoCategoryInfo) view.getTag();
	}

}

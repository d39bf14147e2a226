/*
 * Recycler adapter for a list of filter conditions. Each row shows a title and a selection mark
 * that follows the item's selected flag. A fresh FilterItemClickListener on each row toggles that
 * flag. The singleSelect field, read by that listener, makes selecting one item clear all the
 * others.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.school.FilterDataItem;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

/**
 * 条件筛选
 */
public class FilterAdapter extends BaseRecyclerAdapter<FilterDataItem> {
	/**
	 * When true, selecting an item deselects every other item. When false, several items can stay
	 * selected at once.
	 */
	boolean singleSelect = true;// 是否只允许单选

	public FilterAdapter(Context $context, List<FilterDataItem> $data) {
		super($context, $data);
	}

	@Override
	protected void onEmpty() {
		// Does nothing, so this adapter adds no tip item, unlike MySubscribeAdapter.
		;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FilterDataItem info = data.get(position);
		if (holder instanceof FilterViewHolder) {
			FilterViewHolder ff = (FilterViewHolder) holder;
			if (info.isSelected()) {
				ff.selectFlag.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the mark's layout space, so the row does not reflow when its
				// selection changes.
				ff.selectFlag.setVisibility(View.INVISIBLE);
			}
			ff.nameView.setText(info.getTitle());

			ff.itemView.setOnClickListener(new FilterItemClickListener(FilterAdapter.this, info, ff));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Falls back to the DeviceUtils current context when the adapter was built with a null
		// context.
		if (context == null) {
			context = DeviceUtils.getCurrentContext();
		}
		View contentView = LayoutInflater.from(context).inflate(R.layout.list_study_abroad_condition_item, parent, false);
		return new FilterViewHolder(contentView);
	}

	public static class FilterViewHolder extends RecyclerView.ViewHolder {
		ImageView selectFlag = null;
		TextView nameView = null;

		public FilterViewHolder(View v) {
			super(v);
			selectFlag = (ImageView) v.findViewById(R.id.selectFlag);
			nameView = (TextView) v.findViewById(R.id.name);
		}
	}
}

/*
 * Recycler adapter with type-1 school rows and a type-99 empty-list tip. onEmpty appends one
 * type-99 item when the data is null or empty. School rows show a logo, a name, up to two labels
 * built from category and tag, and a subscribe button whose look follows the subscribe flag. Row
 * taps go to SchoolV4ClickListener, and button taps go to SchoolV4SubscribeClickListener along
 * with the holder.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校适配器v4
 */
public class SchoolV4Adapter extends BaseRecyclerAdapter<SchoolV4Info> {
	private boolean allowEmpty = true;
	/**
	 * Set through setKeyword. It is package-visible, so classes in this package can read it.
	 */
	String keyword;

	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it null.
	 */
	Runnable emptyAction;

	public SchoolV4Adapter(Context context, List<SchoolV4Info> data) {
		super(context, data, true);
	}

	@Override
	public int getItemViewType(int position) {
		SchoolV4Info info = data.get(position);
		// A null item maps to type 1, the school layout. A type-99 tip item selects
		// layout_listview_empty in onCreateViewHolder.
		if (info == null) {
			return 1;
		} else {
			return info.getType();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SchoolV4Info info = data.get(position);
		if (viewHolder instanceof SchoolV4ViewHolder) {
			SchoolV4ViewHolder schoolV4ViewHolder = (SchoolV4ViewHolder) viewHolder;
			bindSchoolItem(schoolV4ViewHolder, info);
		} else if (viewHolder instanceof TipViewHolder) {
			TipViewHolder emptyViewHolder = (TipViewHolder) viewHolder;
			bindEmptyItem(emptyViewHolder, info);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.list_colleges_index_item, parent, false);
			return new SchoolV4ViewHolder(contentView);
		} else if (viewType == 99) {
			View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
			return new TipViewHolder(emptyView);
		} else {
			// Any type other than 1 or 99 is handled by the base adapter.
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	/**
	 * Type 99 makes getItemViewType route this item to the tip holder; bindEmptyItem sets the
	 * tip's text.
	 */
	public SchoolV4Info createEmptyInfo(String emptyMessage) {
		SchoolV4Info emptyInfo = new SchoolV4Info();
		emptyInfo.setType(99);
		return emptyInfo;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public SchoolV4Adapter(Context $context, List<SchoolV4Info> $data, Runnable emptyAction) {
		super($context, $data, true);
		this.emptyAction = emptyAction;
	}

	@Override
	protected void onEmpty() {
		// Acts only on null or empty data. A null list is replaced before the single tip item is
		// added and passed to replaceData.
		if (data == null || data.size() == 0) {
			if (data == null) {
				data = new ArrayList<SchoolV4Info>();
			}
			SchoolV4Info defaultTip = createEmptyInfo("暂无内容");
			data.add(defaultTip);
			replaceData(data);
		}
	}

	private void bindSchoolItem(SchoolV4ViewHolder holder, SchoolV4Info item) {
		ImageLoader.loadImageW120(holder.logo, item.getLogo());
		holder.collegeName.setText(item.getSchoolName());

		// Labels are hidden first, so a recycled holder shows none unless this item supplies them.
		holder.label1.setVisibility(View.GONE);
		holder.label2.setVisibility(View.GONE);
		String categoryName = item.getSchoolCategoryName();
		categoryName = TextUtils.isEmpty(categoryName) ? null : categoryName;
		String schoolTag = item.getSchoolTag();
		schoolTag = TextUtils.isEmpty(schoolTag) ? null : schoolTag;
		// E.g. category "A" and tag "B" give "A,B". A tag alone gives just the tag. If both are
		// empty, type stays null and no label shows.
		String type = categoryName;
		if (schoolTag != null) {
			if (type == null) {
				type = schoolTag;
			} else {
				type += "," + schoolTag;
			}
		}
		if (type != null && type.trim().length() > 0) {
			// Only the first two parts are used, so category "A,B" with tag "C" shows A and B, and
			// C is not shown.
			String[] typeArr = type.split(",");
			if (typeArr.length >= 1 && typeArr[0] != null) {
				holder.label1.setText(typeArr[0]);
				holder.label1.setVisibility(View.VISIBLE);
			}
			if (typeArr.length >= 2 && typeArr[1] != null) {
				holder.label2.setText(typeArr[1]);
				holder.label2.setVisibility(View.VISIBLE);
			}
		}

		holder.rootView.setOnClickListener(new SchoolV4ClickListener(SchoolV4Adapter.this, item));

		// The button shows the row's subscribe flag (1 subscribed), the state its click listener toggles.
		boolean subscribed = item.getSubscribeFlag() != null && item.getSubscribeFlag() == 1;
		holder.subscribeButton.setSelected(subscribed);
		holder.subscribeButton.setText(subscribed ? "已订阅" : "订阅");
		holder.subscribeButton.setOnClickListener(new SchoolV4SubscribeClickListener(this, holder, item));
	}

	private void bindEmptyItem(TipViewHolder holder, SchoolV4Info item) {
		holder.tipView.setVisibility(View.VISIBLE);
		// Fixed text, independent of the item.
		holder.tipView.setText("暂无院校信息");
	}

	/**
	 * Caches subview references once per inflated row, so binds don't repeat findViewById.
	 */
	public static class SchoolV4ViewHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public ImageView logo;
		public TextView collegeName;

		public TextView label1;
		public TextView label2;
		public Button subscribeButton;

		public SchoolV4ViewHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			logo = (ImageView) rootView.findViewById(R.id.schoolLogo);
			collegeName = (TextView) rootView.findViewById(R.id.collegeName);
			label1 = (TextView) rootView.findViewById(R.id.label1);
			label2 = (TextView) rootView.findViewById(R.id.label2);
			subscribeButton = (Button) rootView.findViewById(R.id.subscribe);
		}
	}
}

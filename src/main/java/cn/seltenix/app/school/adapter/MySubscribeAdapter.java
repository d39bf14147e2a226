/*
 * Recycler adapter for subscribed schools, with two row kinds chosen by each item's type: 1 for a
 * school row and 99 for an empty-list tip. When the data is null or empty, onEmpty appends one
 * type-99 item so the tip row renders. School rows bind the logo, name, location, subscription
 * count, an unread badge and up to two labels. They also attach listeners that open the school
 * page or, for countryType 2, start the call-button request.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.DialBackAuthHelper;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅v4
 */
public class MySubscribeAdapter extends BaseRecyclerAdapter<SchoolV4Info> {

	/**
	 * One helper per adapter, shared by all rows. SubscribeResultListener reaches it through the
	 * call listener's adapter field to show its dialog or report a failure.
	 */
	DialBackAuthHelper helper = new DialBackAuthHelper();

	public MySubscribeAdapter(Context context, List<SchoolV4Info> data) {
		super(context, data, true);
	}

	@Override
	protected void onEmpty() {
		if (data == null || data.size() == 0) {
			if (data == null) {
				data = new ArrayList<SchoolV4Info>();
			}
			// The tip item carries only type 99; its text is set later in bindEmptyItem.
			SchoolV4Info defaultTip = createEmptyInfo("暂无内容");
			data.add(defaultTip);
			replaceData(data);
		}
	}

	@Override
	public int getItemViewType(int position) {
		SchoolV4Info info = data.get(position);
		// A null item maps to type 1, the school layout. Otherwise the item's own type decides,
		// e.g. 99 selects layout_listview_empty.
		if (info == null) {
			return 1;
		} else {
			return info.getType();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SchoolV4Info info = data.get(position);
		if (viewHolder instanceof MySubscribeViewHolder) {
			MySubscribeViewHolder schoolV4ViewHolder = (MySubscribeViewHolder) viewHolder;
			bindSubscribeItem(schoolV4ViewHolder, info);
		} else if (viewHolder instanceof TipViewHolder) {
			TipViewHolder emptyViewHolder = (TipViewHolder) viewHolder;
			bindEmptyItem(emptyViewHolder, info);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.list_colleges_my_subscribe_item, parent, false);
			return new MySubscribeViewHolder(contentView);
		} else if (viewType == 99) {
			View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
			return new TipViewHolder(emptyView);
		} else {
			// Any view type other than 1 or 99 is delegated to the base adapter.
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	public SchoolV4Info createEmptyInfo(String emptyMessage) {
		SchoolV4Info emptyInfo = new SchoolV4Info();
		emptyInfo.setType(99);
		return emptyInfo;
	}

	private void bindSubscribeItem(MySubscribeViewHolder holder, SchoolV4Info item) {
		ImageLoader.loadImageW120(holder.logo, item.getLogo());
		holder.collegeName.setText(item.getSchoolName());
		holder.address.setText(item.getProvinceName() + " " + item.getCityName());
		holder.subscribeNum.setText("订阅：" + item.getTotalSubCount());

		Integer newInfoNum = item.getNewInfoNum();
		// A positive count shows the badge with that number, e.g. 3 shows "3". Zero or less hides
		// the badge with GONE.
		if (newInfoNum > 0) {
			holder.msgTip.setVisibility(View.VISIBLE);
			holder.msgTip.setText("" + newInfoNum);
		} else {
			holder.msgTip.setVisibility(View.GONE);
		}

		// Both labels are reset to GONE first, so a recycled holder keeps no labels from an
		// earlier row.
		holder.label1.setVisibility(View.GONE);
		holder.label2.setVisibility(View.GONE);
		String categoryName = item.getSchoolCategoryName();
		// Empty strings become null, so the join below treats only real values as present.
		categoryName = TextUtils.isEmpty(categoryName) ? null : categoryName;
		String schoolTag = item.getSchoolTag();
		schoolTag = TextUtils.isEmpty(schoolTag) ? null : schoolTag;
		// Joins category and tag with a comma, e.g. "A" and "B" give "A,B". With only one of them
		// present, type is just that one.
		String type = categoryName;
		if (schoolTag != null) {
			if (type == null) {
				type = schoolTag;
			} else {
				type += "," + schoolTag;
			}
		}
		if (type != null && type.trim().length() > 0) {
			// Only the first two comma parts are shown. So category "A,B" with tag "C" fills the
			// labels with A and B, and C is not shown.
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
		holder.rootView.setOnClickListener(new MySubscribeSchoolClickListener(MySubscribeAdapter.this, item));

		Integer countryType = item.getCountryType();
		// Only countryType 2 shows the call button. Null or any other value hides it, which also
		// clears the button on a recycled holder.
		if (countryType != null && countryType.intValue() == 2) {
			holder.callButton.setVisibility(View.VISIBLE);
			holder.callButton.setOnClickListener(new MySubscribeCallClickListener(MySubscribeAdapter.this, item));
		} else {
			holder.callButton.setVisibility(View.GONE);
		}
	}

	private void bindEmptyItem(TipViewHolder holder, SchoolV4Info item) {
		holder.tipView.setVisibility(View.VISIBLE);
		// The tip text is fixed here, whatever the item holds.
		holder.tipView.setText("暂无院校信息");
	}

	/**
	 * Looks up each subview once per inflated row. callButton is private but still reachable from
	 * the enclosing adapter.
	 */
	public static class MySubscribeViewHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public ImageView logo;
		public TextView msgTip;

		public TextView collegeName;
		public TextView label1;
		public TextView label2;
		public ImageView orderImg;

		public TextView address;
		public TextView subscribeNum;
		private ImageView callButton;

		public MySubscribeViewHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			logo = (ImageView) rootView.findViewById(R.id.schoolLogo);
			msgTip = (TextView) rootView.findViewById(R.id.msgTip);
			collegeName = (TextView) rootView.findViewById(R.id.collegeName);
			label1 = (TextView) rootView.findViewById(R.id.label1);
			label2 = (TextView) rootView.findViewById(R.id.label2);
			orderImg = (ImageView) rootView.findViewById(R.id.orderImg);
			address = (TextView) rootView.findViewById(R.id.address);
			subscribeNum = (TextView) rootView.findViewById(R.id.subscribeNum);
			callButton = (ImageView) rootView.findViewById(R.id.call);
		}
	}

}

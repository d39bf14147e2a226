/*
 * Recycler adapter for a single-choice list of school types, provinces and two fixed entries, each
 * shown as one selectable text. Each row's selected look follows its item's flag, and binding a
 * selected item records it in selectedType. SchoolTypeClickListener uses that record to clear the
 * old choice, mark the new one, rebind and report it to the SchoolTypeSelectListener.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.school.BaseSchoolType;
import cn.seltenix.app.model.school.ProvinceModel;
import cn.seltenix.app.model.school.SchoolType;

import java.util.List;

public class SchoolTypeAdapter extends BaseRecyclerAdapter<BaseSchoolType> {
	SchoolTypeSelectListener selectListener;
	/**
	 * Set only while a selected row is bound and never reset to null here, so it holds the most
	 * recently bound selected item.
	 */
	BaseSchoolType selectedType;

	public SchoolTypeAdapter(Context context, List<BaseSchoolType> data, SchoolTypeSelectListener listener) {
		super(context, data, false);
		this.selectListener = listener;
	}

	public BaseSchoolType getSelectedType() {
		return selectedType;
	}

	@Override
	public int getItemViewType(int position) {
		BaseSchoolType info = data.get(position);
		// A null item reports type 1; otherwise the item's own type is returned.
		if (info == null) {
			return 1;
		} else {
			return info.getType();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		BaseSchoolType type = data.get(position);
		SchoolTypeViewHolder typeViewHolder = (SchoolTypeViewHolder) viewHolder;
		Integer viewType = type.getType();
		// Types 1 and 3 are cast to SchoolType and 2 to ProvinceModel, so getType must match the
		// subclass or a ClassCastException is thrown. Types 10 and 11 show fixed labels, and any
		// other type sets no text.
		if (viewType == 1) {
			SchoolType info = (SchoolType) type;
			typeViewHolder.typeName.setText(info.getTypeName());
		} else if (viewType.intValue() == 2) {
			ProvinceModel info = (ProvinceModel) type;
			typeViewHolder.typeName.setText(info.getProvinceName());
		} else if (viewType.intValue() == 3) {
			SchoolType info = (SchoolType) type;
			typeViewHolder.typeName.setText(info.getTypeName());
		} else if (viewType.intValue() == 10) {
			typeViewHolder.typeName.setText("我的订阅");
		} else if (viewType.intValue() == 11) {
			typeViewHolder.typeName.setText("热门院校");
		}
		if (type.getSelected()) {
			typeViewHolder.typeName.setSelected(true);
			selectedType = type;
		} else {
			typeViewHolder.typeName.setSelected(false);
		}

		typeViewHolder.typeName.setOnClickListener(new SchoolTypeClickListener(SchoolTypeAdapter.this, typeViewHolder, type));
	}

	@Override
	protected void onEmpty() {
		// Does nothing, so this adapter inserts no tip item.
		return;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View schoolTypeItemView = LayoutInflater.from(context).inflate(R.layout.list_school_type_v4_item, parent, false);
		return new SchoolTypeViewHolder(schoolTypeItemView);
	}

	public static class SchoolTypeViewHolder extends RecyclerView.ViewHolder {
		public TextView typeName;

		public SchoolTypeViewHolder(View rootView) {
			super(rootView);
			typeName = (TextView) rootView.findViewById(R.id.schoolType);
		}
	}

	public interface SchoolTypeSelectListener {
		public void onTypeSelected(BaseSchoolType type);
	}
}

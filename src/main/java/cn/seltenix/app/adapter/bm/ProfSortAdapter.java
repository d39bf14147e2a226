package cn.seltenix.app.adapter.bm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfSelectedInfo;

import java.util.List;

/**
 * Rows of the chosen majors in their apply order: position number, major and school. The list is
 * reordered by drag and drop, so the adapter hands out and edits its own list.
 */
public class ProfSortAdapter extends BaseListAdapter<ProfSelectedInfo> {

	public ProfSortAdapter(Context context, List<ProfSelectedInfo> list) {
		super(context, list);
	}

	public List<ProfSelectedInfo> getList() {
		return data;
	}

	public ProfSelectedInfo getProf(int position) {
		return getItem(position);
	}

	public void remove(int position) {
		if (data == null || position < 0 || position >= data.size()) {
			return;
		}
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_bm_prof_sort_item, parent, false);
		}
		ProfSelectedInfo item = getItem(position);
		TextView orderView = (TextView) convertView.findViewById(R.id.order);
		TextView profView = (TextView) convertView.findViewById(R.id.prof);
		TextView schoolView = (TextView) convertView.findViewById(R.id.school);
		orderView.setText(String.valueOf(position + 1));
		if (item != null) {
			profView.setText(item.getZhuanYeMC());
			schoolView.setText(item.getXueXiaoMC());
		}
		return convertView;
	}
}

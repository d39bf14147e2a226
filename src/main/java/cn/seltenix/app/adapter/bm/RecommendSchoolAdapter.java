/*
 * Fills grid cells from a SchoolInfo list held by the base adapter; setList swaps the whole list.
 * Each cell loads the logo through ImageLoader and renders the name as HTML, and its tap hands the
 * school with YksSysKeyValues.bkWebPage() to SchoolNavigator.openSchool.
 */
package cn.seltenix.app.adapter.bm;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.SchoolNavigator;

import java.util.List;

/**
 * Grid cells of the recommended schools on the registration entry page (logo above name). A tap
 * opens the school's registration page, as a tap in the school search results does.
 */
public class RecommendSchoolAdapter extends BaseListAdapter<SchoolInfo> {

	public RecommendSchoolAdapter(Context context, List<SchoolInfo> list) {
		super(context, list);
	}

	public void setList(List<SchoolInfo> list) {
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_bm_recommend_school_item, parent, false);
		}
		final SchoolInfo school = getItem(position);
		ImageView logoView = (ImageView) convertView.findViewById(R.id.logo);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		// With a null item nothing is bound and the tap below does nothing.
		if (school != null) {
			ImageLoader.loadImageW120(logoView, school.getLogo());
			// Html.fromHtml renders any markup in the school name; a null name shows empty text.
			nameView.setText(school.getXueXiaoMC() == null ? "" : Html.fromHtml(school.getXueXiaoMC()));
		}
		// The listener is replaced on every bind so a recycled cell opens the school it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (school != null) {
					SchoolNavigator.openSchool(YksSysKeyValues.bkWebPage(), school);
				}
			}
		});
		return convertView;
	}
}

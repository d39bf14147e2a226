/*
 * Binds SchoolInfo entries into list_bm_school_item rows, reusing a recycled row when one is
 * passed. The click handler is rebuilt on each bind and checks both the listener and the school at
 * tap time, so a row with a null entry, or a tap with no listener set, does nothing. setList and
 * appendList only forward to the inherited data calls.
 */
package cn.seltenix.app.adapter.school;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * School rows of the registration pages (logo, name, province). A tap on a row goes to the
 * listener, which decides where the school opens.
 */
public class SchoolAdapter extends BaseListAdapter<SchoolInfo> {

	public interface SchoolAdapterListener {
		void onSchoolClick(SchoolInfo school);
	}

	/**
	 * Read when a row is tapped, not when it is bound, so setting it later also affects rows
	 * already on screen.
	 */
	private SchoolAdapterListener listener;

	public SchoolAdapter(Context context, List<SchoolInfo> list) {
		super(context, list);
	}

	public void setListener(SchoolAdapterListener listener) {
		this.listener = listener;
	}

	public void setList(List<SchoolInfo> list) {
		setData(list);
	}

	public void appendList(List<SchoolInfo> list) {
		addData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_bm_school_item, parent, false);
		}
		final SchoolInfo school = getItem(position);
		ImageView logoView = (ImageView) convertView.findViewById(R.id.logo);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		TextView provView = (TextView) convertView.findViewById(R.id.intro);
		// A null entry skips all three setters, so a recycled row keeps the logo, name and
		// province it showed before.
		if (school != null) {
			ImageLoader.loadImageW120(logoView, school.getLogo());
			// The school name may carry HTML markup.
			nameView.setText(school.getXueXiaoMC() == null ? "" : Html.fromHtml(school.getXueXiaoMC()));
			provView.setText(school.getProvChName());
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && school != null) {
					listener.onSchoolClick(school);
				}
			}
		});
		return convertView;
	}
}

/*
 * Lists exam sites for a paged tab: setList replaces the rows with the first page and appendList
 * adds later ones. Each row shows the site name and address, and a tap starts
 * BMSiteSchoolListActivity with the SiteSimpleInfo under the "site" key.
 */
package cn.seltenix.app.adapter.bm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.bm.BMSiteSchoolListActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.bm.SiteSimpleInfo;

import java.util.List;

/**
 * Exam site rows (name and address) of the registration entry's site tab. A tap lists the
 * schools that examine at that site (BMSiteSchoolListActivity reads the "site" extra).
 */
public class SiteListAdapter extends BaseListAdapter<SiteSimpleInfo> {

	public SiteListAdapter(Context context, List<SiteSimpleInfo> list) {
		super(context, list);
	}

	public void setList(List<SiteSimpleInfo> list) {
		setData(list);
	}

	public void appendList(List<SiteSimpleInfo> list) {
		addData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_bm_site_item, parent, false);
		}
		final SiteSimpleInfo site = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		TextView addressView = (TextView) convertView.findViewById(R.id.address);
		if (site != null) {
			nameView.setText(site.getKaoDianMC());
			addressView.setText(site.getKaoDianDZ());
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null item still gets a listener, but its tap does nothing.
				if (site == null) {
					return;
				}
				Intent intent = new Intent(context, BMSiteSchoolListActivity.class);
				// putExtra with an object compiles only for Serializable or Parcelable values, so
				// SiteSimpleInfo has to stay one of those.
				intent.putExtra("site", site);
				// Starting an activity from a non-Activity context, such as the application,
				// requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}

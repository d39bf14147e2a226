/*
 * Shows a list of exam sites in a ListView that onCreate fills at once from locally built SiteInfo
 * entries, under a fixed title. A "showProf" boolean extra both shows or hides the profession
 * section and is passed to the adapter.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.school.SiteListAdapter;
import cn.seltenix.app.model.bm.SiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 考点列表
 */
public class SiteListActivity extends BaseActivity {
	private ListView listView;
	private ProgressBar loadingBar;
	private TextView tipView;

	private SiteListAdapter siteAdapter;

	/** 构造假的考点列表 */
	public List<SiteInfo> buildSiteList() {
		List<SiteInfo> list = new ArrayList<SiteInfo>();
		list.add(new SiteInfo());
		list.add(new SiteInfo());
		list.add(new SiteInfo());
		return list;
	}

	@Override
	public String getPageName() {
		return "考点列表";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school_site_list);
		setTopTitle("中国美术学院-专业列表");
		listView = (ListView) findViewById(R.id.listView);
		// A fully transparent selector, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0x00000000));

		loadingBar = (ProgressBar) findViewById(R.id.loading);
		tipView = (TextView) findViewById(R.id.tip);
		View profLayout = findViewById(R.id.profLayout);

		loadingBar.setVisibility(View.GONE);
		tipView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		// With no intent, profLayout keeps the visibility set in the layout file while the adapter
		// still receives false.
		boolean showProf = false;
		Intent intent = getIntent();
		if (intent != null) {
			showProf = intent.getBooleanExtra("showProf", false);
			if (showProf) {
				profLayout.setVisibility(View.VISIBLE);
			} else {
				profLayout.setVisibility(View.GONE);
			}
		}

		List<SiteInfo> data = buildSiteList();
		siteAdapter = new SiteListAdapter(this, data);
		// Uses the same flag that set profLayout's visibility.
		siteAdapter.setShowProf(showProf);
		listView.setAdapter(siteAdapter);
	}
}

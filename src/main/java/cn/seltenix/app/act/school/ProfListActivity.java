/*
 * Shows a list of professions in a ListView that onCreate fills at once from locally built ProfVol
 * entries, so the loading bar and tip are hidden straight away and the list is shown. A "showSite"
 * boolean extra decides whether the site section is visible.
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
import cn.seltenix.app.adapter.school.ProfListAdapter;
import cn.seltenix.app.model.my.ProfVol;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业列表
 */
public class ProfListActivity extends BaseActivity {
	private ListView listView;
	private ProgressBar loadingBar;
	private TextView tipView;
	private View siteLayout;

	private ProfListAdapter profAdapter;

	/** 构造假的专业列表 */
	public List<ProfVol> buildProfList() {
		List<ProfVol> list = new ArrayList<ProfVol>();
		list.add(new ProfVol());
		list.add(new ProfVol());
		list.add(new ProfVol());
		return list;
	}

	@Override
	public String getPageName() {
		return "专业列表";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school_prof_list);
		listView = (ListView) findViewById(R.id.listView);
		// A fully transparent selector, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0x00000000));

		loadingBar = (ProgressBar) findViewById(R.id.loading);
		tipView = (TextView) findViewById(R.id.tip);
		siteLayout = findViewById(R.id.siteLayout);

		Intent intent = getIntent();
		boolean isShowSite = false;
		// With no intent, siteLayout keeps the visibility set in the layout file; otherwise a
		// missing extra counts as false and the section is hidden.
		if (intent != null) {
			isShowSite = intent.getBooleanExtra("showSite", false);
			if (isShowSite) {
				siteLayout.setVisibility(View.VISIBLE);
			} else {
				siteLayout.setVisibility(View.GONE);
			}
		}

		loadingBar.setVisibility(View.GONE);
		tipView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		List<ProfVol> data = buildProfList();
		profAdapter = new ProfListAdapter(this, data);
		listView.setAdapter(profAdapter);
	}
}

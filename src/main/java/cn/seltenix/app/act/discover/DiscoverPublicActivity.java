/*
 * Screen for a paged list keyed by a required "type" intent extra. If the intent or the extra is
 * missing, the activity finishes at once; otherwise it starts a refresh. A refresh clears the
 * paging state so that onLoadMore asks for page 1, and later loads ask for the page after the one
 * last held.
 */
package cn.seltenix.app.act.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DiscoverPublicActivity extends BaseActivity implements XXListView.XXListViewListener {
	/**
	 * Value of the "type" extra; initData finishes the activity instead of loading when it is
	 * absent.
	 */
	private String type;
	private XXListView listView;
	private View tipLayout;
	/**
	 * Paging state; null means nothing has been loaded yet, so the next load starts at page 1.
	 */
	private PageInfo pageInfo;

	@Override
	public String getPageName() {
		return "";
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing intent and a missing "type" extra are handled the same way: the screen closes
		// instead of loading.
		if (intent == null) {
			finish();
		} else {
			type = intent.getStringExtra("type");
			if (type == null) {
				finish();
			} else {
				onRefresh();
			}
		}
	}

	@Override
	public void initViews() {
		listView = (XXListView) findViewById(R.id.listView);
		tipLayout = findViewById(R.id.tipLayout);
	}

	@Override
	public boolean onClick(View view) {
		if (super.onClick(view)) {
			return true;
		}
		// Only clicks consumed by the base class return true; every other id falls through to
		// false.
		switch (view.getId()) {

		default:
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_discover_public);
	}

	@Override
	public void onLoadMore() {
		Type type = new TypeToken<RespDataBase<UserExtendResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// Right after onRefresh pageInfo is null, so curPage is 1; otherwise curPage is the page
		// after the one last received.
		if (pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		@SuppressWarnings("unused")
		BaoMingApp app = (BaoMingApp) getApplication();
	}

	@Override
	public void onRefresh() {
		// Clearing pageInfo before loading is what makes onLoadMore restart from page 1.
		pageInfo = null;
		onLoadMore();
	}
}

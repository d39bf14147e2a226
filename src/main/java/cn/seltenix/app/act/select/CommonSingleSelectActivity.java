/*
 * Shows the string list passed in the launching intent's "list" extra as a vertical list with
 * dividers, and closes the page once a row is picked. onCreate sets the layout, initViews sets up
 * the RecyclerView, and initData fills it. initData uses recyclerView, so initViews must run
 * before it. The page reports itself to BaseActivity as the single-select page, and it is its own
 * row-selection listener.
 */
package cn.seltenix.app.act.select;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.select.SingleSelectAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.ArrayList;

/**
 * 单选的string类型公共Activity
 */
public class CommonSingleSelectActivity extends BaseActivity implements SingleSelectAdapter.OnItemSelectListener {

	/**
	 * Created on the first initData call. Any later call reuses it through setData instead of
	 * attaching a new adapter.
	 */
	private SingleSelectAdapter adapter;
	
	private RecyclerView recyclerView;

	/**
	 * Any selected row simply closes the page. The index is not used here.
	 */
	@Override
	public void onItemSelected(int index) {
		finish();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing intent or an empty list ends the page early. The return stops the later code
		// from running with no data.
		if (intent == null) {
			finish();
			return;
		}
		ArrayList<String> list = intent.getStringArrayListExtra("list");
		if (ListUtils.isEmpty(list)) {
			finish();
			return;
		}

		// The first pass builds the adapter with this activity as its selection listener and
		// attaches it. Later passes only swap in the new list.
		if (adapter == null) {
			adapter = new SingleSelectAdapter(this, list, this);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setData(list);
		}

	}
	
	@Override
	public void initViews() {
		recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		// The divider takes its resources from DeviceUtils.getCurrentContext() instead of from
		// this activity. It uses the shared divider color and the divider height dimension.
		DividerItemDecoration dividerItem = new DividerItemDecoration(
				DeviceUtils.getCurrentContext().getResources(), R.color.common_divider_color,
				R.dimen.divider_height, 1);
		recyclerView.addItemDecoration(dividerItem);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_single_select);
	}
	
	@Override
	public String getPageName() {
		return "单选";
	}

	
}

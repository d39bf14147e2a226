/*
 * Shows QUERYCOLLECTIONLIST items as a paged XXListView with request code 4001. onCreateView
 * inflates the layout and requests page 1. onRefresh clears pageInfo, and onLoadMore then asks for
 * page 1 or for the page after pageInfo. httpReqSuccess stores the returned page, replaces or
 * appends adapter rows and passes pageInfo to the list view.
 */
package cn.seltenix.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.info.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareListFragment extends BaseFragment implements XXListView.XListViewListener, InfoListAdapter.OnItemSelectedListener {
	private XXListView listView;//自定义加载更多的listView
	private InfoListAdapter adapter;//适配器
	private PageInfo pageInfo;
	private View loadingView;

	private TextView tipView;

	private void loadFirstPage() {
		onRefresh();
	}

	private void initViews() {
		loadingView = findView(R.id.loading);
		tipView = (TextView) findView(R.id.tip);
		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);
		// Pull-to-load starts disabled; setPageInfo on each success passes the page to the list
		// view.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onItemSelected(InfoListItem item) {
		if (item == null)
			return;

		// Uses each item's own category name when opening it.
		InfoReadUtils.openDetailWithType(item, item.getInfoCategoryName());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void httpReqSuccess(RespDataBase response, boolean isCache,
			int reqCode) {
		// reqCode is not checked, so every success is treated as a collection page.
		if (response == null || response.getDatas() == null)
			return;
		pageInfo = ((PageInfoObj<InfoListItem>) response.getDatas()).getPage();
		List<InfoListItem> list = pageInfo.getDataList();
		loadingView.setVisibility(View.GONE);
		// An empty page, first or later, hides the whole list and shows the tip view.
		if (list == null || list.size() == 0) {
			listView.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
			return;
		}
		tipView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		InfoReadUtils.applyReadState(list);

		// The first non-empty page creates the adapter; afterwards page 1 replaces rows and later
		// pages append.
		if (adapter == null) {
			adapter = new InfoListAdapter(DeviceUtils.getCurrentContext(), list, true);
			adapter.setOnItemClickListener(this);
			listView.setXXListViewListener(this);
			listView.setAdapter(adapter);
		} else {
			if (pageInfo == null || pageInfo.isFirstPage())
				adapter.setData(list);
			else
				adapter.addData(list);//添加数据
		}
		// Attaches the adapter on every success. When onCreateView has built a new list view, the
		// kept adapter takes the else branch above and is attached here.
		listView.setAdapter(adapter);
		listView.setPageInfo(pageInfo);//设置列表为已加载状态
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates a fresh view on every call, then reloads page 1.
		rootView = inflater.inflate(R.layout.fragments_my_care_info, null);
		initViews();
		loadFirstPage();
		return rootView;
	}

	@Override
	public void onLoadMore() {
		Type type=new CareListTypeToken(this).getType();
		Map<String, Object> reqMap = new HashMap<>();
		// curPage is 1 after onRefresh and nextPageNo of the last page otherwise; hasNextPage is
		// not checked here.
		if (pageInfo == null) {
			reqMap.put("curPage", 1);
		} else {
			reqMap.put("curPage", pageInfo.nextPageNo());
		}
		requestAsyncWithProgress(false, ReqApi.InfoApi.QUERYCOLLECTIONLIST, reqMap, type, 4001);
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}

	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = ActivityLauncher.getApp();
		// Reloads page 1 when unregisterClass returns true for this class.
		if (app != null && app.unregisterClass(CareListFragment.class)) {
			onRefresh();
		}
	}

	@Override
	public String getPageName() {
		return "TA的关注";
	}
}

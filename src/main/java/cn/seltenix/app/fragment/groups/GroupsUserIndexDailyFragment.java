/*
 * Loads daily entries in pages under request code 4001 and shows them in an XXListView, or a tip
 * when a page is empty. onCreateView passes the "userID" argument to setUserId, which decides
 * ownPage. onRefresh then clears pageInfo, and onLoadMore requests page 1 from either the own-list
 * endpoint or the other-user endpoint. Each response stores pageInfo, so the next onLoadMore asks
 * for nextPageNo.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.groups.DailyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.groups.DailyResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页-每日一画（自己或他人主页共用）
 */
public class GroupsUserIndexDailyFragment extends BaseFragment implements XXListView.XListViewListener {

	private XXListView listView;
	private TextView tipView;
	private View loadingView;

	private DailyAdapter dailyAdapter;
	private List<DailyInfo> dailyList;
	private PageInfo pageInfo;

	/**
	 * Chooses the endpoint in onLoadMore; it is true only when userId matches the stored signed-in
	 * id.
	 */
	private boolean ownPage = false;

	/**
	 * Stays null unless the "userID" argument is present; it is sent as userID for other users'
	 * lists.
	 */
	private Long userId;

	private void initViews() {
		listView = (XXListView) findView(R.id.listView);
		loadingView = findView(R.id.loading);
		tipView = (TextView) findView(R.id.tip);
	}

	private void reloadData() {
		onRefresh();
	}

	@Override
	public String getPageName() {
		return "个人主页-每日一画";
	}

	@Override
	public void initView(RespDataBase result, boolean success,
							final int requestCode) {
		if (requestCode == 4001) {
			// A null result or null data leaves the loading view showing.
			if (result != null && result.getDatas() != null) {
				pageInfo = ((DailyResp) result.getDatas())
						.getPage();
				dailyList = ((DailyResp) result.getDatas())
						.getList();
				loadingView.setVisibility(View.GONE);

				// Any empty page, first or later, hides the list and shows the tip.
				if (dailyList == null || dailyList.size() == 0) {
					listView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					// The list listener is attached only with the first adapter, so pull refresh
					// and load-more start after the first non-empty page.
					if (dailyAdapter == null) {
						final List<DailyInfo> showList = ListUtils.prepareDailyList(dailyList);
						dailyAdapter = new DailyAdapter(AppUtils.getContext(),
								showList, true);
						listView.setXXListViewListener(this);
						listView.setAdapter(dailyAdapter);
					} else {
						// Later pages are appended as received; a first page passes through
						// prepareDailyList and replaces the rows.
						if (pageInfo != null && !pageInfo.isFirstPage()) {
							dailyAdapter.appendList(dailyList);
						} else {
							final List<DailyInfo> showList = ListUtils.prepareDailyList(dailyList);
							dailyAdapter.setList(showList);
						}
					}

					listView.setPageInfo(pageInfo);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_index_daily, null);
			// The argument is cast to Long, the type setUserId expects.
			if (getArguments() != null) {
				setUserId((Long) getArguments().getSerializable("userID"));
			}
			initViews();
			reloadData();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onLoadMore() {
		Type type = new TypeToken<RespDataBase<DailyResp>>() {
		}.getType();
		Map<String, Object> reqParams = new HashMap<>();
		if (pageInfo == null) {
			reqParams.put("curPage", 1);
		} else {
			reqParams.put("curPage", pageInfo.nextPageNo());
		}
		// Other users' lists need userID; the own list sends only the page number.
		if (!ownPage) {
			reqParams.put("userID", userId);
			requestAsyncWithProgress(false, ReqApi.GroupApi.USER_DAILY_LIST, reqParams, type,
					4001);
		} else {
			requestAsyncWithProgress(false, ReqApi.GroupApi.MY_DAILY_LIST, reqParams, type,
					4001);
		}
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}

	/**
	 * The signed-in user's own id loads the own list; any other id loads that user's list.
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
		// The ids are compared as strings; a null userId always gives false.
		ownPage = userId != null && userId.toString().equals(UserSession.getStoredValue("yks_userId"));
	}
}

/*
 * Shows the groups hot post list with pull-to-refresh and paging. Each load goes either to a
 * logged-in endpoint (request 4011) or to the public hot endpoint (request 4001). onRefresh clears
 * pageInfo and reuses onLoadMore, which picks the endpoint from the login state and the
 * needRefresh flag. The public first page goes through loadFirstPage, which replays cached JSON
 * under key 1013 before calling the network. Both request codes end in onDataLoaded, which fills
 * or extends the adapter and falls back to the public list when a logged-in first page is empty.
 * refreshOnVisible reloads when the tab is current or the login state no longer matches
 * needRefresh.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.adapter.EditTypeAdapter;
import cn.seltenix.app.adapter.groups.PostAdapter;
import cn.seltenix.app.adapter.groups.PostAdapter.PostItemListener;
import cn.seltenix.app.cache.CacheEntry;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.config.ApiConfig.ApiEndpoints;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.ClipboardUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListView.XXListViewListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 圈子首页热门列表
 * 
 */
public class GroupsIndexHotItemFragment1 extends BaseFragment implements PostItemListener, XXListViewListener {

	private XXListView listView;
	private PostAdapter adapter;
	
	private View loadingView;
	private View emptyView;
	/**
	 * Paging state of the last reply; null makes the next onLoadMore ask for page 1, which is how
	 * onRefresh restarts the list.
	 */
	private PageInfo pageInfo;
	/**
	 * Holds only the rows of the most recent reply; the adapter keeps the accumulated list.
	 */
	private List<PostInfo> postList;
	
	/**
	 * True after a load was routed to the public list (4001), false after the logged-in endpoint
	 * (4011) was chosen; onLoadMore and refreshOnVisible read it to keep or switch the endpoint.
	 */
	private boolean needRefresh = true;
	
	private void initViews() {
		loadingView = findView(R.id.loading);
		emptyView = findView(R.id.addCareLayout);
		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);
		// Paging stays off until a loaded page reports hasNextPage.
		listView.setPullLoadEnable(false);
	}
	
	private void startRefresh() {
		// The spinner is shown first; onDataLoaded, onEmpty and onError hide it again.
		loadingView.setVisibility(View.VISIBLE);
		onRefresh();
	}

	private void loadFirstPage() {
		Type jsonType = new TypeToken<RespDataBase<PostResp>>() {}.getType();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("curPage", "1");
		String url = ApiEndpoints.HOT_POSTS;
		//加载缓存数据
		CacheEntry cacheEntry = CacheManager.get(1013);
		if(cacheEntry != null) {
			String cache = cacheEntry.getContent();
			if(cache != null && cache.length() > 0) {
				RespDataBase<PostResp> result = JsonUtils.fromJson(cache, jsonType);
				if(result != null) {
					onDataLoaded(result, false, 4001);
				}
			}
			// A fresh entry returns here, with no network call and needRefresh left as it was.
			if(cacheEntry.isFresh()) {
				return;
			}
		}
		//加载网络数据
		needRefresh = true;
		this.request(false, url, paramsMap, jsonType, 4001);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onDataLoaded(RespDataBase resp, boolean fromCache, int requestCode) {
		// Only the two list request codes are handled; any other code is ignored.
		if(requestCode == 4001 || requestCode == 4011) {
			if(resp == null || resp.getDatas() == null) {
				return;
			}
			RespDataBase<PostResp> result = (RespDataBase<PostResp>)resp;
			this.pageInfo = result.getDatas().getPage();
			this.postList = result.getDatas().getList();
			loadingView.setVisibility(View.GONE);
			this.finishLoading();
			//没有数据，第一步加载默认数据，第二步显示搜索提示
			if(this.postList == null || this.postList.size() == 0) {
				//登录用户的列表首页为空：改为加载公共热门数据
				//加载更多、公共数据为空或用户未登录：显示搜索提示
				if((this.pageInfo == null || this.pageInfo.isFirstPage()) && this.getBaoMingApp().isLoggedIn()
						&& requestCode == 4011) {
					// Example: a logged-in user whose 4011 first page is empty gets the public
					// page from cache 1013 and request 4001. An empty 4001 reply then takes the
					// else branch, so the fallback runs at most once per chain.
					this.loadFirstPage();
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The adapter is built from the first non-empty page and reused afterwards.
				if(adapter == null) {
					adapter = new PostAdapter(DeviceUtils.getActivity(), postList);
					adapter.setListener(this);
					listView.setAdapter(adapter);
				} else {
					// A first page, or a reply without page info, replaces the rows and scrolls to
					// the top; any later page is appended.
					if(this.pageInfo == null || this.pageInfo.isFirstPage()) {
						adapter.setData(this.postList);
						listView.setSelection(0);
					} else {
						adapter.addData(this.postList);
					}
				}
				listView.finishLoad(true);
				// Paging is enabled only while the server reports another page.
				if(this.pageInfo == null || !this.pageInfo.hasNextPage()) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		}
	}
	
	@Override
	public void onLoadMore() {
		BaoMingApp app = getBaoMingApp();
		Type jsonType = new TypeToken<RespDataBase<PostResp>>() {}.getType();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// With pageInfo set but no next page, neither curPage nor lastID is added.
		if (this.pageInfo != null) {
			if (this.pageInfo.hasNextPage()) {
				// lastID is sent only when the page carries one, together with the next page
				// number.
				if(this.pageInfo.getLastID() != null) {
					paramsMap.put("lastID", this.pageInfo.getLastID());
				}
				paramsMap.put("curPage", this.pageInfo.nextPageNo());
			}
		} else {
			paramsMap.put("curPage", "1");
		}
		//已登录且未改用公共列表
		if (app.isLoggedIn() && (this.pageInfo == null || !needRefresh)) {
			// Records that the logged-in endpoint is in use, so later pages keep using 4011.
			needRefresh = false;
			// The logged-in endpoint is used for the first page, or when needRefresh is false.
			// Otherwise needRefresh is set and the public hot list loads, starting with the cache
			// when there is no page info.
			this.request(false, ApiEndpoints.HOT_POSTS_MORE, paramsMap, jsonType, 4011);
		} else {
			// The public list stays in use for later pages; only a refresh, which clears pageInfo,
			// sends a logged-in user back to 4011.
			needRefresh = true;
			if (this.pageInfo == null) {
				loadFirstPage();
			} else {
				this.request(false, ApiEndpoints.HOT_POSTS, paramsMap, jsonType, 4001);
			}
		}
	}
	
	@Override
	public boolean onEmpty(int requestCode) {
		// A 4011 reply counts as empty here only on the first page, or when there is no page info;
		// the search prompt replaces the list and true is returned, otherwise false.
		if(4011 == requestCode 
				&& (this.pageInfo == null || this.pageInfo.isFirstPage())) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onError(int requestCode, String errorMessage) {
		// For list requests the spinner is hidden and handleError gets the code; other codes go to
		// the base class.
		if(requestCode == 4001 || requestCode == 4011) {
			loadingView.setVisibility(View.GONE);
			this.handleError(requestCode);
			return false;
		} else {
			return super.onError(requestCode, errorMessage);
		}
	}

	@Override
	public void onLoadFailed(String responseString, int requestCode) {
		//缓存请求结果
		if(!this.getBaoMingApp().isLoggedIn() && requestCode == 4001) {
			// The raw response is stored under 1013 only for the first page of 4001 while logged
			// out, as the response itself reports it. loadFirstPage reads it back from there.
			RespDataBase<PostResp> result = JsonUtils.fromJson(responseString, new TypeToken<RespDataBase<PostResp>>() {}.getType());
			// A reply that fails to parse or has no page info yields page null, and it is still
			// cached as a first page.
			PageInfo page = result != null && result.getDatas() != null ? result.getDatas().getPage() : null;
			if(page == null || page.isFirstPage()) {
				CacheManager.put(1013, responseString);
			}
		}
	}
	
	//文本复制到剪贴板
	@Override
	public void onCopyText(final String text) {
		// Null, empty or whitespace-only text opens no dialog.
		if(text == null || text.trim().length() == 0) {
			return;
		}
		final List<String> typeList = ActionSheetItems.copyOptions;
		final Context context = DeviceUtils.getActivity();
		//请选择复制方式
		int itemHeight = DensityUtils.dp2px(context, 51.0F);
		// The list is sized to fit every option; example: if dp2px turns 51dp into 153px and there
		// are 3 options, the height is 459px.
		int listHeight = itemHeight * typeList.size();
		//初始化选择
		View dialogView = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
		ListView listView = (ListView)dialogView.findViewById(R.id.listView);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
		params.height = listHeight;
		listView.setLayoutParams(params);
		EditTypeAdapter adapter = new EditTypeAdapter(context, typeList);
		listView.setAdapter(adapter);
		//展示选择
		DialogUtils.showWrapLayoutDialog(dialogView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        // Any row tap closes the dialog and copies the trimmed text; the tapped position
		        // is not read.
		        DialogUtils.closeDialog();
		        //点击复制按钮
				ClipboardUtils.copy(text.trim());
		    }
		});
	}
	
	@Override
	public void onPostClick(PostInfo info, int position, boolean showKeyboard) {
		Intent intent = new Intent(DeviceUtils.getActivity(), GroupsPostDetailActivity.class);
		// The detail screen reads the post from the "postInfo" extra; "showKeyboard" is added only
		// when requested.
		intent.putExtra("postInfo", info);
		if(showKeyboard) {
			intent.putExtra("showKeyboard", true);
		}
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// addCareLayout is the same view as emptyView, so tapping the empty prompt opens search;
		// errorHttpReqLayout retries the load with the spinner shown.
		if(viewId == R.id.addCareLayout) {
			//搜索
			Intent intent = new Intent(DeviceUtils.getActivity(), GroupsSearchActivity.class);
			ActivityLauncher.startActivity(intent);
		} else if(viewId == R.id.errorHttpReqLayout) {
			this.startRefresh();
		}
	}
	
	@Override
	public void onRefresh() {
		// Clearing pageInfo makes onLoadMore start from page 1 and pick the endpoint again.
		this.pageInfo = null;
		this.onLoadMore();
	}

	@Override
	public String getTitle() {
		return "圈子热门列表";
	}
	

	@Override
	public void refreshOnVisible() {
		BaoMingApp app = this.getBaoMingApp();
		// When this fragment is the current one, the list is hidden behind the spinner and
		// reloaded.
		if(app.isCurrent(this.getClass())) {
			if(loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if(listView != null) {
				listView.setVisibility(View.GONE);
			}
			this.onRefresh();
		} else if(app.isLoggedIn() && this.needRefresh) {
			this.onRefresh();
		} else if(!app.isLoggedIn() && !this.needRefresh) {
			this.onRefresh();
		}
	}
	
	/*****************************以下为Fragment重写方法*************************************/
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is reused across view recreation, so views are set up and the first load starts
		// only on the first inflate.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_groups_index_update1, null);
			this.initViews();
			this.startRefresh();
		} else {
			// A reused root view is detached from its old parent, since an Android view can have
			// only one parent.
			ViewGroup _container = (ViewGroup)rootView.getParent();
			if(_container != null) {
				_container.removeView(rootView);
			}
		}
		return rootView;
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is non-null only after onCreateView, so refreshOnVisible never runs before the
        // views exist.
        if (isVisibleToUser && this.getView() != null) {
        	this.refreshOnVisible();
        }
    }
	
}

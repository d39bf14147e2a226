/*
 * Lists one user's posts with pull-to-refresh and paging, using request code 1004 against the user
 * posts endpoint. setUserId must be called before onCreateView, because the first inflate starts a
 * load that sends userId as "createdUser". onRefresh clears pageInfo and reuses onLoadMore, which
 * asks for page 1 or the next page number. onDataLoaded fills the adapter and keeps shownPosts in
 * step with it, so the list's own item click can map a row position back to a post.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.adapter.groups.PostAdapter;
import cn.seltenix.app.adapter.groups.PostAdapter.PostItemListener;
import cn.seltenix.app.config.ApiConfig.ApiEndpoints;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListView.XXListViewListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 帖子列表
 * 
 */
public class GroupsUserIndexPostFragment extends BaseFragment implements PostItemListener, XXListViewListener {

	/**
	 * Sent as "createdUser" on every request; it stays null until setUserId is called.
	 */
	private Long userId;
	private XXListView listView;
	private PostAdapter adapter;
	private View loadingView;
	private TextView tipView;
	
	private PageInfo pageInfo;
	/**
	 * Holds only the rows of the most recent reply.
	 */
	private List<PostInfo> postList;
	/**
	 * Mirrors the adapter contents: cleared on a first page and extended on every non-empty reply,
	 * so item clicks can index into it.
	 */
	private List<PostInfo> shownPosts = new ArrayList<PostInfo>();
	
	private void initViews() {
		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);
		// Pull-to-refresh is on, so the list's header rows shift item positions.
		listView.setPullRefreshEnable(true);
		loadingView = this.findView(R.id.loading);
		tipView = (TextView) this.findView(R.id.tip);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DeviceUtils.getActivity(), GroupsPostDetailActivity.class);
				// Header rows are subtracted from the position; example: with one header, position
				// 3 maps to shownPosts index 2, and a header tap gives -1 and is ignored.
				int index = position - listView.getHeaderViewsCount();
				if(index < 0 || index >= shownPosts.size()) {
					return;
				}
				intent.putExtra("postInfo", shownPosts.get(index));
				ActivityLauncher.startActivity(intent);
			}
		});
	}
	
	private void startRefresh() {
		onRefresh();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataLoaded(RespDataBase resp, boolean fromCache, int requestCode) {
		if(requestCode == 1004) {
			if(resp == null || resp.getDatas() == null) {
				return;
			}
			RespDataBase<PostResp> result = (RespDataBase<PostResp>)resp;
			// A reply with no page info is treated as a first page below.
			this.pageInfo = result.getDatas().getPage();
			this.postList = result.getDatas().getList();
			loadingView.setVisibility(View.GONE);
			//没有数据
			boolean firstPage = this.pageInfo == null || this.pageInfo.isFirstPage();
			if(firstPage && (this.postList == null || this.postList.size() == 0)) {
				// This applies on the first page only.
				listView.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
			} else if(this.postList == null || this.postList.size() == 0) {
				// An empty later page keeps the shown rows and turns paging off.
				listView.finishLoad(true);
				listView.setPullLoadEnable(false);
			} else {
				if(firstPage) {
					shownPosts.clear();
				}
				shownPosts.addAll(this.postList);
				listView.setVisibility(View.VISIBLE);
				if(adapter == null) {
					// The adapter is built from the first non-empty page and reused afterwards;
					// shownPosts has already been filled with the same rows.
					adapter = new PostAdapter(DeviceUtils.getActivity(), postList);
					adapter.setListener(this);
					adapter.setFooterEnabled(false);
			        listView.setAdapter(adapter);
				} else {
					// A first page replaces the adapter rows and a later page is appended,
					// matching what was done to shownPosts.
					if(this.pageInfo == null || this.pageInfo.isFirstPage()) {
						adapter.setData(this.postList);
					} else {
						adapter.addData(this.postList);
					}
				}
				// finishLoad gets false after a first page and true after a later page.
				if(this.pageInfo == null || this.pageInfo.isFirstPage()) {
					listView.finishLoad(false);
				} else {
					listView.finishLoad(true);
				}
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
	public void onCopyText(String text) {

	}
	
	@Override
	public void onPostClick(PostInfo info, int position, boolean showKeyboard) {
		// The detail screen reads the post from the "postInfo" extra; "showKeyboard" is added only
		// when requested.
		Intent intent = new Intent(DeviceUtils.getActivity(), GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", info);
		if(showKeyboard) {
			intent.putExtra("showKeyboard", true);
		}
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {
		// Clearing pageInfo makes onLoadMore ask for page 1, whose reply then clears shownPosts.
		this.pageInfo = null;
		this.onLoadMore();
	}

	@Override
	public String getTitle() {
		return "个人主页-帖子";
	}

	@Override
	public void onLoadMore() {
		Type jsonType = new TypeToken<RespDataBase<PostResp>>() {}.getType();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// curPage is sent as the number 1 here, while later pages use nextPageNo().
		if (this.pageInfo == null) {
			paramsMap.put("curPage", 1);
		} else {
			paramsMap.put("curPage", this.pageInfo.nextPageNo());
		}
		paramsMap.put("createdUser", userId);
		this.request(false, ApiEndpoints.USER_POSTS, paramsMap, jsonType, 1004);
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	/*****************************以下为Fragment重写方法*************************************/
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is reused across view recreation, so views are set up and the first load starts
		// only on the first inflate.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_index_post, null);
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
	
}

/*
 * Shows the posts returned by the MY_POSTS endpoint as a paged list, loading page 1 on start and
 * on pull-to-refresh and a further page when the list asks for more. refreshList clears pageInfo
 * so that onLoadMore asks for curPage 1; otherwise onLoadMore asks for pageInfo.nextPageNo().
 * Responses come back through handleResponse under request code 4001, which stores the page and
 * then creates the adapter, replaces its rows for a first page, or appends rows for a later page.
 * Tapping a post opens its detail screen.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.adapter.groups.PostListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的帖子
 */
@SuppressWarnings("unchecked")
public class MyPostActivity extends BaseActivity implements PostListAdapter.PostItemListener, XXListView.XXListViewListener {
	
	private XXListView listView;
	private PostListAdapter adapter;
	private View loadingView;
	private TextView tipView;
	
	/**
	 * Page metadata from the last response; null means the next request is for page 1.
	 */
	private PageInfo pageInfo;
	private List<PostInfo> postList;
	/**
	 * Row index given to adapter.setRetryState when a 4002 response arrives; -1 initially.
	 */
	private int retryPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_layout);
	}
	
	@Override
	public void initViews() {
		listView = findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		loadingView = findViewById(R.id.loading);
		tipView = findViewById(R.id.tip);
		tipView.setText("您还没有发过帖子哦");
	}
	
	@Override
	public void initData() {
		refreshList();
	}
	
	@Override
	public String getPageTitle() {
		return "我的帖子";
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		refreshList();
	}
	
	/**
	 * 异步请求回调
	 */
	@Override
	public void handleResponse(RespDataBase respData, boolean IfSuccess, int reqCode) {
		
		// 4001 is the request code that onLoadMore passes to sendRequest.
		if (reqCode == 4001) {	//帖子列表
			
			if (respData != null && respData.getDatas() != null) {
				
				// The cast relies on the RespDataBase<PostResp> type token that onLoadMore gives
				// sendRequest.
				this.pageInfo = ((PostResp) respData.getDatas()).getPage();
				this.postList = ((PostResp) respData.getDatas()).getList();

				loadingView.setVisibility(View.GONE);
				// An empty or null first page hides the list view and shows the "no posts yet"
				// tip instead; an empty later page keeps the rows already shown.
				if (postList == null || postList.size() == 0) {
					if (adapter == null || pageInfo == null || pageInfo.isFirstPage()) {
						listView.setVisibility(View.GONE);
						tipView.setVisibility(View.VISIBLE);
					}
				} else {
					tipView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The first non-empty response builds the adapter and attaches it; later
					// responses reuse it.
					if (adapter == null) {
						adapter = new PostListAdapter(AppContext.getContext(), this.postList, GroupPostType.OTHER);
						adapter.setListener(this);
						listView.setAdapter(adapter);
					} else {
						// A page 2 response appends to the shown rows, while page 1 (a refresh) or
						// a missing pageInfo replaces them.
						if (this.pageInfo != null && !pageInfo.isFirstPage()) {
							adapter.appendData(this.postList);
						} else {
							adapter.setData(this.postList);
						}
					}
					// This runs only for non-empty pages, so an empty later page leaves the list's
					// page info unchanged.
					listView.setPageInfo(pageInfo);
				}
			}
			
		} else if (reqCode == 4002) {
			
			// Shows the server message and puts the row at retryPosition back into its retry
			// state.
			DialogUtils.showToast(respData.getMessage());
			adapter.setRetryState(this.retryPosition);
		}
	}
	
	/**
	 * 刷新帖子列表
	 */
	public void refreshList() {
		// Clearing pageInfo makes the following onLoadMore request curPage 1.
		this.pageInfo = null;
		onLoadMore();
	}
	
	/**
	 * 请求帖子列表（首页或下一页）
	 */
	@Override
	public void onLoadMore() {
		Type clazz = new TypeToken<RespDataBase<PostResp>>(){}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		if (this.pageInfo == null) {
			params.put("curPage", 1);
		} else {
			// nextPageNo comes from the page last received, so after page 2 this asks for the page
			// PageInfo puts after it.
			params.put("curPage", this.pageInfo.nextPageNo());
		}
		
		sendRequest(false, ReqApi.GroupApi.MY_POSTS, params, clazz, 4001);
	}
	
	/**
	 * 打开帖子详情
	 */
	@Override
	public void onPostClick(PostInfo postInfo, int position, boolean openReplyList) {
		// The post goes in extra "postInfo" with type OTHER, the same type this screen's adapter
		// is built with.
		Intent intent = new Intent(AppContext.getContext(), GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", postInfo);
		intent.putExtra("groupPostType", GroupPostType.OTHER);
		startActivity(intent);
	}
	
	@Override
	public void onPostAction(PostInfo postInfo) {}
}

/*
 * Searches group posts by keyword and shows the paged results in a pull-to-load list. A search
 * starts either from a "keyword" intent extra or from the keyboard's search action, and both go
 * through onRefresh, which clears pageInfo so that onLoadMore requests page 1. The response
 * arrives in initView, which stores the new pageInfo and fills or extends the adapter. It enables
 * pull-to-load only while more pages remain. The fields keyword, pageInfo and postAdapter carry
 * state across these calls.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.groups.PostListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListView.XXListViewListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索帖子
 */
public class GroupsPostSearchActivity extends BaseActivity implements XXListViewListener {
	
	// 检索输入框
	private EditText searchInput;
	
	// 标识键盘回车动作后，需要动态检索待处理
	private boolean searchPending;
	
	// 检索关键词
	private String keyword;
	
	// 视图控件
	private View loadingView;
	private XXListView listView;
	private TextView tipView;
	
	// 帖子列表适配器
	private PostListAdapter postAdapter;
	
	// 分页信息
	private PageInfo pageInfo;
	
	// 检索到的帖子列表
	private List<PostInfo> postList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_groups_post_search);
	}
	
	@Override
	public String getPageName() {
		return "搜索帖子";
	}
	
	@Override
	public void initData() {
		Intent i = getIntent();
		if(null != i) {
			keyword = i.getStringExtra("keyword");
			// A blank or whitespace-only extra leaves the box empty and sends no request.
			if(null != keyword && keyword.trim().length() != 0) {
				searchInput.setText(keyword);
				searchInput.setSelection(keyword.length());
				onRefresh();
			} else {
				searchInput.setText("");
			}
		}
	}
	
	@Override
	public void initView(RespDataBase resp, boolean success, int step) {
		loadingView.setVisibility(View.GONE);
		if(null == resp || null == resp.getDatas()) {
			return ;
		}
		// pageInfo is replaced before the empty check, so later loads continue from this response
		// even when it held no posts.
		pageInfo = ((PostResp)resp.getDatas()).getPage();
		postList = ((PostResp)resp.getDatas()).getList();
		
		if(null == postList || postList.size() == 0) {
			tipView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			tipView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// 刚进来时
			if(null == postAdapter) {
				postAdapter = new PostListAdapter(AppUtils.getContext(), postList, GroupPostType.OTHER);
				listView.setXXListViewListener(this);
				listView.setAdapter(postAdapter);
			} else {
				// A missing pageInfo counts as a first page, so the list is replaced rather than
				// extended.
				if(null != pageInfo && !pageInfo.isFirstPage()) { //不是第一页
					postAdapter.appendData(postList);
				} else { //第一页
					postAdapter.setData(postList);
				}
			}
			listView.setPullLoadEnable(true);
			if (null != pageInfo) {
				if(pageInfo.hasNextPage())
					listView.setPullLoadEnable(true);
				else
					listView.setPullLoadEnable(false);
			}else
				listView.setPullLoadEnable(false);
		}
	}
	
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		searchInput = (EditText) findViewById(R.id.search);
		searchInput.setHint("搜索您感兴趣的帖子");
		listView = (XXListView) findViewById(R.id.listView);
		tipView = (TextView) findViewById(R.id.tip);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean handled = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					String query = searchInput.getText().toString().trim();
					// Submitting the unchanged keyword sends nothing. searchPending stays set
					// across an empty submit, so clearing the box, pressing search, then retyping
					// the same keyword does search again.
					if(!query.equals(keyword)) {
						searchPending = true;
					}
					if(query.length() !=0 
							&& searchPending) {
						keyword = query;
						searchPending = false;
						onRefresh();
					}
					// The search action is consumed even when no request is sent.
					handled = true;
				}
				return handled;
			}
		} );
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}

	@Override
	public void onLoadMore() {
		Type type = new TypeToken<RespDataBase<PostResp>>() {}.getType();
		
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("searchType", 3);
		params.put("content", keyword);
		// The first call after onRefresh asks for page 1; later calls ask for the page after the
		// last response.
		params.put("curPage", (null == pageInfo) ? 1 : pageInfo.nextPageNo());
		doPost(false,ReqApi.GroupApi.POST_SEARCH, params, type, 1);

		// The spinner is hidden again at the start of initView, including when the response is
		// null.
		loadingView.setVisibility(View.VISIBLE);
	}
}

/*
 * Shows a paged, pull-to-refresh list of questions for one topic passed as the "topicInfo" extra.
 * A refresh clears pageInfo so the next request asks for page 1. Load-more uses the stored
 * pageInfo to ask for the following page, and both send request 4001 with the topic ID.
 * httpReqSuccess stores the returned page and then replaces or appends the adapter's rows. It also
 * tells the XRecyclerView which indicator has ended and whether more pages remain.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionTagSubQueListActivity extends BaseActivity implements XRecyclerView.LoadingListener{

	private XRecyclerView recyclerView;
	private QuestionAnswerAdapter adapter;
	private Long topicId;
	/**
	 * Last page returned by the server; null means the next request asks for page 1.
	 */
	private PageInfo<QuestionInfo> pageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_tag_sub_que_list);
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent == null){
			finish();
			return;
		}
		TopicInfo topicInfo = (TopicInfo) intent.getSerializableExtra("topicInfo");

		// Without a topic ID there is nothing to query, so the screen closes.
		if(topicInfo == null || topicInfo.getTopicID() == null){
			finish();
			return;
		}
		this.topicId = topicInfo.getTopicID();
		if(!TextUtils.isEmpty(topicInfo.getTopicName())){
			setTopTitle(topicInfo.getTopicName());
		}
		// The first load goes through onRefresh so that it starts from page 1.
		onRefresh();
	}

	@Override
	public String getPageName() {
		return "";
	}

	@Override
	public void initViews() {
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
		DividerItemDecoration divider = new DividerItemDecoration(getResources(), R.color.common_divider_color, R.dimen.common_divider_width_1, 1);
		recyclerView.addItemDecoration(divider);
		LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
		recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
		recyclerView.setLoadingListener(this);
	}

	@Override
	public void onLoadMore() {
		Type type = new QuestionPageTypeToken(this).getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// With a stored page, lastID is sent only when present. curPage comes from nextPageNo()
		// only while hasNextPage() is true, so after the last page the request carries no curPage.
		if(pageInfo != null){
			if(pageInfo.getLastID() != null){
				params.put("lastID", pageInfo.getLastID());
			}
			if(pageInfo.hasNextPage()){
				params.put("curPage", pageInfo.nextPageNo());
			}
		}else{
			// A null pageInfo, after the first load or a refresh, asks for page 1.
			params.put("curPage", 1);
		}
		params.put("topicCateID", topicId);
		doPost(true, ReqApi.QuestionApi.queryTopicQueList, params, type, 4001);
	}

	@Override
	public void onRefresh() {
		// Clearing the stored page first makes onLoadMore start over instead of continuing.
		pageInfo = null;
		onLoadMore();
	}

	@Override
	public void httpReqSuccess(RespDataBase dataBase, boolean fromCache,
			int requestCode) {
			if(requestCode == 4001){
				if(dataBase != null && dataBase.getDatas() != null){
					PageInfo<QuestionInfo> tmpPageInfo = ((PageInfoObj<QuestionInfo>)dataBase.getDatas()).getPage();
					// A null page leaves pageInfo and the list unchanged.
					if(tmpPageInfo != null){
						pageInfo = tmpPageInfo;
						List<QuestionInfo> objList = pageInfo.getDataList();
						recyclerView.setVisibility(View.VISIBLE);
						if(ListUtils.isEmpty(objList)){
							// An empty first page replaces the adapter with one over the empty
							// list, which clears old rows; setCategoryId is applied to that
							// adapter.
							if(pageInfo.isFirstPage()) {
								adapter = new QuestionAnswerAdapter(DeviceUtils.getCurrentContext(), objList);
								adapter.setCategoryId(topicId);
								recyclerView.setAdapter(adapter);
								recyclerView.refreshComplete();
								return;
							}else {
								// An empty later page ends the load-more and marks the list as
								// complete, keeping the rows already shown.
								recyclerView.loadMoreComplete();
								recyclerView.setNoMore(true);
							}
						}else{
							// The first non-empty result creates the adapter with the topic ID.
							// After that, a first page replaces the rows (refresh) and any other
							// page appends them.
							if(adapter == null){
								adapter = new QuestionAnswerAdapter(DeviceUtils.getCurrentContext(), objList);
								adapter.setCategoryId(topicId);
								recyclerView.setAdapter(adapter);
							}else{
								if(pageInfo != null && pageInfo.isFirstPage()) {
									adapter.setData(objList);
								}else {
									adapter.addData(objList);
								}
							}
							
							// Which indicator is ended depends on the returned page number, not on
							// which gesture started the request.
							if(pageInfo != null && pageInfo.isFirstPage()) {
								recyclerView.refreshComplete();
							}else {
								recyclerView.loadMoreComplete();
							}

							// Load-more stays available only while the page reports another page
							// after it.
							if(pageInfo != null && pageInfo.hasNextPage()) {
								recyclerView.setNoMore(false);
							}else {
								recyclerView.setNoMore(true);
							}
							
						}
					}
				}
			}
		
	}
}

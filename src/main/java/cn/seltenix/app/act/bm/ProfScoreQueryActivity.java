/*
 * Lists exam score entries fetched from the score-list endpoint. onRefresh, run from initData and
 * by the list's listener, posts with tag 4001. initView then hides the loading view and shows
 * either the list, through one ScoreListAdapter reused across refreshes, or the tip view when
 * nothing came back.
 */
package cn.seltenix.app.act.bm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.exam.ScoreListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ESResp;
import cn.seltenix.app.model.bm.EScoreInfo;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 成绩查看
 */
public class ProfScoreQueryActivity extends BaseActivity implements XXListView.XXListViewListener {

	private XXListView listView;
	private ScoreListAdapter adapter;
	private List<EScoreInfo> scoreList;
	private TextView tipView;
	private View loadingView;

	@Override
	public String getPageName() {
		return "初试成绩列表";
	}

	@Override
	public void initData() {
		onRefresh();
	}

	@Override
	public void initView(RespDataBase respData, boolean isSuccess, int itemId) {
		
		loadingView.setVisibility(View.GONE);
		
		// Only results tagged 4001, the tag onRefresh sends, change the list; the loading view is
		// hidden for any tag.
		if (itemId == 4001) {
			if (respData != null && respData.getDatas() != null) {
				scoreList = ((ESResp) respData.getDatas()).getList();
				if (scoreList != null && scoreList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					tipView.setVisibility(View.GONE);
					// The adapter is made on the first non-empty result; later refreshes hand the
					// new list to updateList and keep the same adapter attached.
					if (adapter == null) {
						adapter = new ScoreListAdapter(this, scoreList);
						listView.setAdapter(adapter);
					} else {
						adapter.updateList(scoreList);
					}
					return;
				}
			}
			// A null response, null payload, null list or empty list all end here.
			listView.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initViews() {
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		// Loading more is turned off, which is why onLoadMore is empty.
		listView.setPullLoadEnable(false);
		tipView = (TextView) findViewById(R.id.tip);
		loadingView = findViewById(R.id.loading);
		
		setTopTitle("成绩列表");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_prof_score_query);
		

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {

		Type type = new TypeToken<RespDataBase<ESResp>>() {
		}.getType();
		doPost(ReqApi.ExamApi.PROF_SCORE_LIST, null, type, 4001);
	}
}

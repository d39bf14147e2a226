/*
 * Shows the exam-site confirmation list for the user, with a header holding the user's name and
 * province. initData and each accepted pull-down both refresh the header through
 * initUserProvinceInfo and post request 10021. initView turns the reply into either the list or
 * the empty tip. Pull-downs are throttled by lastRefreshTime, and a new intent switches back to
 * the loading view and reloads only the list.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.adapter.letter.OnLineConfirmAdapter;
import cn.seltenix.app.constant.MessageConsts;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.OnLineConfirmInfo;
import cn.seltenix.app.model.my.OnLineConfirmResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 考场查询
 */
public class ExamSiteReferActivity extends BaseActivity implements XXListView.OnRefreshListener {
	private TextView nameView;
	private TextView provinceView;
	private TextView tipView;
	private XXListView listView;
	private View loadingView;
	private OnLineConfirmAdapter adapter;
	@Override
	public boolean httpReqError(int requestCode, String message) {
		// Request 10021 is handed to the base class; any other failed request shows the
		// network-error dialog, whose callback does nothing, and returns false.
		if (requestCode != 10021) {
			DialogUtils.showDialog(MessageConsts.NET_ERROR, new Runnable() {
				@Override
				public void run() {
				}
			});
			return false;
		}
		return super.httpReqError(requestCode, message);
	}
	
	/**
	 * Time in milliseconds of the last pull-down that sent requests. It starts at 0, so the first
	 * pull always passes the 10-second check.
	 */
	private long lastRefreshTime;
	@Override
	public void onRefresh() {
		long now = System.currentTimeMillis();
		// 10 秒内重复下拉不再请求
		if (now - lastRefreshTime < 10000) {
			listView.stopRefresh();
			return;
		}
		lastRefreshTime = now;
		//下拉查询
		initUserProvinceInfo(nameView, provinceView, true,true, null);
		loadConfirmList(false);
	}
	
	@Override
	public void onLoadMore() {
	}
	
	@Override
	public String getPageName() {
		return "考场查询";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_exam_site_refer);
	}

	@Override
	public void onBackPressed() {
		// Opens IndexActivity with extra "tab" = 1 in place of the default back handling.
		Intent intent = new Intent(this,IndexActivity.class);
		intent.putExtra("tab", 1);
		startActivity(intent);
	}
	
	@Override
	public void initViews() {
	    listView = (XXListView) findViewById(R.id.listView);
	    // A colour of 0 is fully transparent, so tapped rows get no highlight.
	    listView.setSelector(new ColorDrawable(0));
		listView.setPullLoadEnable(false);
		listView.setXXListViewListener(this);
		
		loadingView = findViewById(R.id.loading);
		tipView = (TextView) findViewById(R.id.tip);
		nameView = (TextView) findViewById(R.id.name);
		provinceView = (TextView) findViewById(R.id.province);
	}
	
	@Override
	public void initData() {
	    initUserProvinceInfo(nameView, provinceView, true,true,null);
	    loadConfirmList(false);
	}

	
	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    loadingView.setVisibility(View.VISIBLE);
	    listView.setVisibility(View.GONE);
	    tipView.setVisibility(View.GONE);
	    loadConfirmList(false);
	}
	
	/**
	 * The request is sent with no parameters. Its id 10021 is what routes the reply to initView
	 * and the failure to the base class in httpReqError.
	 */
	private void loadConfirmList(boolean blockUI) {
		Map<String, Object> reqParams = null;
		Type type = new TypeToken<RespDataBase<OnLineConfirmResp>>(){}.getType();
		doPost(blockUI, ReqApi.ExamApi.ONLINE_CONFIRM_LIST, reqParams, type, 10021);
	}
	
	@Override
	public void initView(RespDataBase result, boolean blockUI, int reqId) {
		
		switch (reqId) {
			case 10021:
				// The refresh header is stopped and the spinner hidden before the null check. A
				// null reply therefore still ends the loading state, leaving an empty list visible
				// and no tip.
				listView.stopRefresh();
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.GONE);
				if(result == null || result.getDatas() == null){
					return;
				}
				List<OnLineConfirmInfo> list = ((OnLineConfirmResp) result.getDatas()).getList();
				if (list == null || list.size() == 0) {
				    tipView.setVisibility(View.VISIBLE);
				    listView.setVisibility(View.GONE);
					return;
				}
				tipView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The adapter is built once and then only given new rows, but setAdapter runs on
				// every reply.
				if (adapter == null){
					adapter = new OnLineConfirmAdapter(this, list);
				} else {
					adapter.setList(((OnLineConfirmResp) result.getDatas()).getList());
				}
				listView.setAdapter(adapter);
				break;
			
		}
	}
	
}

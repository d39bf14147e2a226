/*
 * Lets the user report a piece of content. initData reads "complainFlag" and "contentID" from the
 * intent and, if the id is valid, requests the list of complaint reasons under request id 4001,
 * while initViews keeps the list hidden behind a loading view. When the reasons arrive,
 * httpReqSuccess fills the list with a ComplaintsAdapter, or closes the screen if none came back.
 * The send button posts the chosen reason, the flag, the content id and the trimmed text as
 * request 4002, and the server's reply message is shown in a dialog built with a
 * ComplaintsCloseTask.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter3.ComplaintsAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ComplaintsType;
import cn.seltenix.app.model.ComplaintsTypeResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.MyListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉
 */
public class ComplaintsActivity extends BaseActivity {
	
	private MyListView listView;
	private View loadingView;
	private TextView contentText;
	private Long contentId;
	private Integer complainFlag;
	private ComplaintsAdapter adapter;
	
	@Override
	public void initViews() {
		listView = (MyListView) findViewById(R.id.listView);
		contentText = (TextView) findViewById(R.id.content);
		loadingView = findViewById(R.id.loading);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)) return true;
		switch (v.getId()) {
		case R.id.sendBtn:
			// The adapter exists only after the reasons have loaded, so a tap before then is
			// swallowed without sending anything.
			if(adapter == null) return true;
			ComplaintsType type = adapter.getSelectedItem();
			if(type == null){
				DialogUtils.showToast("请选择投诉原因");
				return true;
			}
			String content = contentText.getText().toString().trim();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("complainFlag", complainFlag);
			params.put("typeID", type.getDictType());
			params.put("contentID", this.contentId);
			params.put("complainContent", content);
			doPost(true, ReqApi.GroupApi.COMPLAIN_ADD, params, null, 4002);
			return true;
		}
		return false;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent != null){
			this.complainFlag = intent.getIntExtra("complainFlag", 0);
			this.contentId = intent.getLongExtra("contentID", 0);
		}
		// With no intent, contentId stays null, and a missing extra gives the default 0; both fail
		// this check and close the screen.
		if(this.contentId == null || this.contentId < 1){
			finish();
			return;
		}
		// Gson's TypeToken subclass keeps the generic type, so the reply parses as
		// RespDataBase<ComplaintsTypeResp>.
		Type type = new TypeToken<RespDataBase<ComplaintsTypeResp>>(){}.getType();
		doPost(false, ReqApi.GroupApi.COMPLAIN_TYPE, null, type, 4001);
	}

	@Override
	public void httpReqSuccess(RespDataBase rs, boolean fromCache, int reqId) {
		if(reqId == 4001){//投诉原因类型
			loadingView.setVisibility(View.GONE);
			if(rs == null || rs.getDatas() == null){
				finish();
				return;
			}
			ComplaintsTypeResp resp = (ComplaintsTypeResp) rs.getDatas();
			List<ComplaintsType> list = resp.getList();
			if(list == null || list.size() == 0){
				finish();
				return;
			}
			listView.setVisibility(View.VISIBLE);
			adapter = new ComplaintsAdapter(this, list);
			listView.setAdapter(adapter);
		}else if(reqId == 4002){
			DialogUtils.showDialog(rs.getMessage(), new ComplaintsCloseTask(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_complaints);
	}

	@Override
	public String getPageName() {
		return "投诉";
	}
	
}

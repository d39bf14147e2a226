/*
 * Screen that asks the user to approve or reject a login on another device after scanning a code.
 * initData takes the scanned value from the launching intent and closes the screen when it is null
 * or empty. Tapping confirm, or either cancel control, posts the same scan-confirm request, with
 * status 3 for confirm and 4 for cancel. Any successful response then opens the index screen and
 * closes this one.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PCLoginConfirmActivity extends BaseActivity{
	@Override
	public String getPageName(){
		return "扫码登录确认";
	}


	/**
	 * Set by initData from the "result" extra, then sent as "uuid" in every scan-confirm request.
	 */
	private String scanResult;
	@Override
	public void initData(){
		Intent intent=this.getIntent();
		if(intent!=null) {
			scanResult = intent.getStringExtra("result");
			if (scanResult == null || "".equals(scanResult)) {
				DialogUtils.showToast("扫描二维码异常");
				this.finish();
			}
		}
	}

	private TextView cancelView;
	@Override
	public void initViews(){
		cancelView=(TextView)findViewById(R.id.rightView);
		cancelView.setText("取消");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_pclogin_confirm);
	}

	@Override
	public void httpReqSuccess(RespDataBase respData,boolean isMock,int reqTag){
		Intent intent=new Intent(this,IndexActivity.class);
		intent.putExtra("tab",100);
		startActivity(intent);
		this.finish();
	}

	@Override
	public boolean onClick(View view){
		// Clicks the base class handles stop here and never reach the scan requests below.
		if(super.onClick(view)) {
			return true;
		}
		// Stays false for ids not listed, telling the caller the click was not handled.
		boolean isOk=false;
		switch(view.getId()){
			case R.id.confirm://确定登录
				isOk=true;
				String loginName= LoginInfoCache.getInstance().getLoginName();
				Map<String,Object> param=new HashMap<>();
				param.put("uuid",scanResult);
				param.put("loginName",loginName);
				param.put("ticket", YksUserBaseModel.getInstance().getToken());
				param.put("status",3);
				String url=ReqApi.UserApi.SCANCONFIRM;
				this.doPost(url,param);
				break;
			case R.id.rightView://取消
			case R.id.right_layout:
				isOk=true;
				// Reuses the variables declared in the confirm case, since all cases of a switch
				// share one scope.
				loginName= LoginInfoCache.getInstance().getLoginName();
				param=new HashMap<>();
				param.put("uuid",scanResult);
				param.put("loginName",loginName);
				param.put("ticket", YksUserBaseModel.getInstance().getToken());
				param.put("status",4);
				url=ReqApi.UserApi.SCANCONFIRM;
				this.doPost(url,param);
				break;
		}
		return isOk;
	}
}

/*
 * Shows the exam commitment page in a web view with a submit button that only becomes usable once
 * the page has finished loading. onCreate reads the intent extras: with fromProfAdd it renders the
 * html extra directly, otherwise it loads the remote protocol URL. Submitting with no html marks
 * the commitment read and opens BMEnterActivity when a stored user id is at least 1, or opens
 * LoginActivity otherwise. With html it returns RESULT_OK to the caller instead. Each submit path
 * finishes the activity.
 */
package cn.seltenix.app.act.bm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.widget.webview.WebPageListener;

public class BMProtocolActivity extends BaseActivity implements WebPageListener{
	
	private IWebView webView=null;
	/**
	 * The default is true; non-empty html forces it true whatever showSubmitBtn says. For example,
	 * showSubmitBtn false plus a non-empty html extra still shows the button.
	 */
	private boolean showSubmit=true;
	private View buttonLayout;
	private Button submitBtn;
	private View loadingView;
	private String html=null;
	private boolean fromProfile=false;
	
	@Override
	public String getPageName() {
		return "考试承诺书";
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bm_protocol);
		final Intent intent = getIntent();
		if(intent!=null){
			showSubmit=intent.getBooleanExtra("showSubmitBtn",true);
			fromProfile=intent.getBooleanExtra("fromProfAdd", false);
			html = intent.getStringExtra("html");
			if(html!=null&&html.length()>0){
				showSubmit=true;
			}
		}
		loadingView = findViewById(R.id.loading);
		buttonLayout=findViewById(R.id.btnLayout);
		if(showSubmit){
			buttonLayout.setVisibility(View.VISIBLE);
		}else {
			buttonLayout.setVisibility(View.GONE);
		}
		submitBtn=(Button)buttonLayout.findViewById(R.id.submitBtn);
		// Submit stays disabled until onPageFinished enables it.
		submitBtn.setEnabled(false);
		webView=(IWebView)findViewById(R.id.webview);
		webView.setShowProgress(false);
		webView.setListener(this);
		webView.init();
		if(fromProfile){
			webView.loadData(html, "text/html; charset=UTF-8", null);
			setTopTitle("报考须知");
			submitBtn.setText("我已阅读并确认提交");
		}else {
			webView.loadUrl(ReqApi.WebApi.EXAM_PROTOCOL);
		}
	}
	
	@Override
	public void onProgress(int newProgress) {
		
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	@Override
	public void onPageFinished(String pageTitle, String url) {
		loadingView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		submitBtn.setEnabled(true);
	}

	@Override
	public void onLoadError() {
		loadingView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		// A load error shows the web view but leaves submit disabled, so a failed page cannot be
		// confirmed.
		submitBtn.setEnabled(false);
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key acts: it steps back in web history, or destroys
		// the web view and finishes when there is no history.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.destroy();
				finish();
			}
		}
		return false;
	}
	
	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)){
			return true;
		}
		final int id = v.getId();
		if(id==R.id.submitBtn){
			if((BaoMingApp) getApplication()==null){
				return true;
			}
			// Blank html means the normal flow. The stored user id under "yks_userId" decides the
			// next screen, and a null id or one below 1 counts as logged out.
			if(html==null||html.trim().length()==0){
				final Long userId=AppPrefs.getLongPref("yks_userId");
				if(userId!=null&&userId>=1){
					UserSession.markCommitmentRead();
					startActivity(new Intent(this,BMEnterActivity.class));
					finish();
				}else {
					startActivity(new Intent(this,LoginActivity.class));
					finish();
				}
			}else {
				// With html the caller gets RESULT_OK and an intent carrying no data.
				Intent intent =new Intent();
				this.setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}else {
			return false;
		}
		return true;
	}

}

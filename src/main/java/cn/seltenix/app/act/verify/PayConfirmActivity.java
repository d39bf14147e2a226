/*
 * Confirms payment for the service items passed as "feeItems". It adds up the positive fees into a
 * total, lists the items with their fees when there are two or more, and loads the protocol page
 * of the item with code "001", adding the user token as a ticket. The submit button stays disabled
 * until that page finishes or fails to load. Submitting posts the service ids to create an order
 * under request token 100124; on success it opens the pay page and closes. Pay results arrive as
 * messages 2012 to 2014.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.widget.webview.WebPageListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayConfirmActivity extends BaseActivity implements WebPageListener, PayManager.HandlerProvider {
	private Button submitButton;
	private View loadingView;
	private IWebView webView;

	private TextView totalText, feeInfoText;
	/**
	 * Set in onCreate from the fee items and shown in the total line.
	 */
	private Double totalFee = null;
	private List<RzServiceItemInfo> serviceItems = null;
	private BuyServiceInfo buyServiceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if(intent==null) {
			this.finish();
			return;
		}
		this.serviceItems = (List<RzServiceItemInfo>)intent.getSerializableExtra("feeItems");
		// The screen needs at least one item; with none it closes before inflating any layout.
		if(this.serviceItems==null || this.serviceItems.size()==0) {
			this.finish();
			return;
		}
		// 统计服务费
		totalFee = 0d;
		// Null items and fees of zero or less are skipped, so fees 30, 0 and 20 give a total of
		// 50.
		for(RzServiceItemInfo item : this.serviceItems) {
			if (item != null && item.getFee()>0)
				totalFee += item.getFee();
		}
		this.setContentView(R.layout.act_pay_confirm);
		this.loadingView = this.findViewById(R.id.loading);
		this.totalText = (TextView)this.findViewById(R.id.total);
		this.feeInfoText = (TextView)this.findViewById(R.id.feeInfo);
		this.submitButton = (Button)this.findViewById(R.id.submitBtn);
		// Re-enabled only by onPageFinished, onLoadError or message 2013.
		this.submitButton.setEnabled(false); // 开始禁用
		String totalPrice = PriceFormatter2.format(this.totalFee);
		this.totalText.setText("支付总金额: "+totalPrice+" 元");
		if(serviceItems!=null && serviceItems.size()>=2) {
			this.feeInfoText.setVisibility(View.VISIBLE);
			String priceInfo = "(";
			for (RzServiceItemInfo item : this.serviceItems) {
				totalFee += item.getFee();
				priceInfo += item.getServiceName()+" "+item.getFee()+" 元,";
			}
			// Each item adds "name fee 元,"; the last comma is cut and replaced by ")", giving "(A
			// 30 元,B 20 元)" for two items.
			priceInfo = priceInfo.substring(0, priceInfo.length()-1)+")";
			this.feeInfoText.setText(priceInfo);
		} else {
			this.feeInfoText.setVisibility(View.GONE);
		}
		this.webView = (IWebView)this.findViewById(R.id.webview);
		this.webView.setShowProgress(false);
		this.webView.setListener(this);
		this.webView.init();
		String ticket = YksUserBaseModel.getInstance().getToken();
		String url = null;
		// If several items have code "001", the last one's URL wins; with none, the screen closes
		// below.
		for(RzServiceItemInfo info : serviceItems) {
			if(info.getServiceCode().equals("001")) {
				url = info.getProtocolUrl();
			}
		}
		if(url==null) {
			this.finish();
			return;
		}
		// For ".../p" the result is ".../p?ticket=T"; for ".../p?a=1" it is ".../p?a=1&ticket=T".
		if(url.indexOf("?")==-1)
			url += "?ticket="+ticket;
		else
			url += "&ticket="+ticket;
		this.webView.loadUrl(url);
	}

	@Override
	public boolean onClick(View view) {
		// The base class handles shared clicks first; whatever it consumes stops here.
		if(super.onClick(view)) {
			return true;
		}
		int id = view.getId();
		if(id == R.id.closeBtn ) {
			this.finish();
		} else if(id == R.id.submitBtn) {
			// Disabled at the tap so a second order cannot be sent while the first request is
			// running.
			this.submitButton.setEnabled(false);
			if(this.buyServiceInfo!=null) {
				PayNavigator.openPayPage(this.buyServiceInfo.getOrderId());
				return true;
			}
			Map<String,Object> params = new HashMap<>();
			List<Object> sIds = new ArrayList<>();
			for(RzServiceItemInfo item:this.serviceItems) {
				try {
					// An item whose getsId throws is skipped, so the id list can be shorter than
					// the item list.
					sIds.add(item.getsId());
				}catch (Exception e){}
			}
			params.put("sIds", sIds);
			Type type = new PayConfirmBuyServiceToken(this).getType();
			// 100124 is the token that httpReqSuccess matches to handle this order reply.
			doPost(ReqApi.UserApi.ADDSERVICEORDER, params,type, 100124);
		}
		return true;
	}

	@Override
	public String getPageName() {
		return "支付确认";
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		return false;
	}

	@Override
	public void onProgress(int progress) {

	}

	/** Pay results (2012/2013) arrive on the screen's own answer handler. */
	@Override
	public Handler initHandler() {
		return getHandler();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg==null)
			return true;
		int what = msg.what;
		// 2012 passes four screen classes to the application's registerClass before the success
		// dialog; handled codes return false, and any other code returns true.
		if(what == 2012) {
			BaoMingApp app = (BaoMingApp)this.getApplication();
			if(app!=null) {
				app.registerClass(MyIndexFragment.class);
				app.registerClass(RzIndexActivity.class);
				app.registerClass(BKIndexFragment.class);
				app.registerClass(BMIndexActivity.class);
			}
			DialogUtils.showDialog(this.getResources().getString(R.string.rz_service_pay_success_tip2),
					new EmptyRunnable(this));
			return false;
		}
		else if(what == 2013) {
			this.submitButton.setEnabled(true);
			return false;
		}
		else if(what == 2014) {
			this.finish();
			return false;
		}
		return true;
	}

	@Override
	public boolean httpReqDataError(int reqToken, String url, String errorMsg) {
		// Any request error shows its message in a dialog that is given a FinishActivityRunnable.
		DialogUtils.showDialog(errorMsg, new FinishActivityRunnable(this));
		return false;
	}

	@Override
	public void httpReqSuccess(RespDataBase respData, boolean first, int reqToken) {
		if(respData==null)
			return;
		if(reqToken==100124) {
			// Only a BuyServiceResp with a non-null obj leads to the pay page; any other reply
			// shows the server message with a SendPayMessageRunnable.
			Object datas = respData.getDatas();
			if(datas!=null && datas instanceof BuyServiceResp) {
				BuyServiceInfo servcieBM = ((BuyServiceResp) datas).getObj();
				if (servcieBM != null) {
					PayNavigator.openPayPage(servcieBM.getOrderId());
					this.finish();
					return;
				}
			}
			DialogUtils.showDialog(respData.getMessage(), new SendPayMessageRunnable(this));
		}
	}

	@Override
	public void onPageFinished(String title, String url) {
		this.loadingView.setVisibility(View.GONE);
		this.webView.setVisibility(View.VISIBLE);
		// A page that finishes and a page that fails to load both enable the button, so a protocol
		// page that does not load still allows payment.
		this.submitButton.setEnabled(true);
	}

	@Override
	public void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadError() {
		this.loadingView.setVisibility(View.GONE);
		this.webView.setVisibility(View.VISIBLE);
		this.submitButton.setEnabled(true);
	}
}

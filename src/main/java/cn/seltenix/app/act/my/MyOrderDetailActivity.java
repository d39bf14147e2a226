/*
 * Payment detail screen that shares the order-list pay flow. loadOrders posts the includeSub list
 * request under id 10021. onPay marks type-2 orders as needing confirmation and opens the pay web
 * page. handleMessage reacts to the pay result (2012) by finishing earlier screens and then either
 * showing a confirmation dialog leading to BMEnterActivity or reloading. Message 2014 also
 * reloads. initView does nothing with the 10021 response and only passes 10022 responses to
 * PayManager.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.BMEnterActivity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.message.OrderListAdapter;
import cn.seltenix.app.constant.MessageConsts;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.OrderInfo;
import cn.seltenix.app.model.my.OrderListResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付详情页
 */
@Deprecated
public class MyOrderDetailActivity extends BaseActivity implements PayManager.HandlerProvider, OrderListAdapter.PayActionListener {
	private View loadingView;
	//需要报名流程确认
	private boolean needsConfirm = false;
	
	@Override
	public String getPageName() {
		return "支付详情";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_order_detail);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp)this.getApplication();
		// Reloads with blockMain=true only when the application reports needsRefresh for this
		// class.
		if(app.needsRefresh(this.getClass())) {
			this.loadOrders(true);
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reloads without blocking; the view state is not reset first.
		this.loadOrders(false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean consumed = true;
		// Returns true for a null or unrecognised message and false once 2012 or 2014 is handled.
		if(msg == null) return consumed;
		if(msg.what == 2012) {
			//完成支付后结束之前不必要的页面
			BaoMingApp app = (BaoMingApp)this.getApplication();
			if(app != null) {
				app.finishActivity(StdInfoActivity.class);
				app.finishActivity(MyIndexFragment.class);
				app.finishActivity(RzIndexActivity.class);
				app.finishActivity(BKIndexFragment.class);
				app.finishActivity(BMIndexActivity.class);
			}
			// Set by the latest onPay: type-2 orders get the confirmation dialog, and every other
			// order reloads instead.
			if(needsConfirm) {
				DialogUtils.showDialog(this.getResources().getString(
						R.string.rz_service_pay_success_tip2), new Runnable(){
					public void run() {
						AppUtils.launch(new Intent(MyOrderDetailActivity.this, BMEnterActivity.class));
					}
				});
			}else {
				//刷新页面数据
				this.loadOrders(true);
			}
			consumed = false;
		}else if(msg.what == 2014) {
			//重新加载订单信息
			this.loadOrders(true);
			consumed = false;
		}
		return consumed;
	}

	private void loadOrders(boolean blockMain) {
		// The TypeToken subclass keeps the generic type, so the body parses as
		// RespDataBase<OrderListResp>.
		Type type = new TypeToken<RespDataBase<OrderListResp>>(){}.getType();
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("includeSub", true);
		this.doPost(blockMain, ReqApi.PayApi.list, args, type, 
				10021);
	}

	@Override
	public void onPay(OrderInfo info) {
		if(info == null) return;
		Long orderId = info.getDingDanID();
		if(orderId == null) return;
		// Reset on every pay tap, so a previous type-2 order cannot carry the flag over.
		needsConfirm = false;
		Integer orderLX = info.getDingDanLX();
		// A null order type is treated as not 2.
		if(orderLX != null && orderLX.intValue() == 2) {
			needsConfirm = true;
		}
		PayHelper.openPayWeb(false, false, orderId, null, null);
	}

	@Override
	public boolean httpReqError(int reqId, String respText) {
		// Any request other than 10021 shows the network-error dialog with a no-op action and
		// returns false; 10021 errors go to BaseActivity.
		if(reqId != 10021) {
			DialogUtils.showDialog(MessageConsts.NET_ERROR, new Runnable(){
				public void run() {
				}
			});
			return false;
		}
		return super.httpReqError(reqId, respText);
	}
	
	@Override
	public void initViews() {
		this.loadingView = this.findViewById(R.id.loading);
	}
	
	@Override
	public void initData() {
		this.loadOrders(false);
	}

	/**
	 * Only 10022 responses are acted on here. Each one is handled by a newly created PayManager.
	 */
	@Override
	public void initView(RespDataBase respData, boolean fromCache, int reqId) {
		if(reqId != 10021) {
			if(reqId == 10022) {
				new PayManager(this).handleBuyResult(respData);
			}
			return;
		}
	}

	/** Alipay results (2012/2013) arrive on the screen's own answer handler. */
	@Override
	public Handler initHandler() {
		return getHandler();
	}
}

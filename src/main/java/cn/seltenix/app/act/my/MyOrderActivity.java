/*
 * Shows the user's payment records and runs their payment flow. loadOrders posts a list request
 * with includeSub=true under request id 10021. initView then switches between the loading, list
 * and empty views and binds the orders to an OrderListAdapter, which is built once and reused.
 * Tapping pay calls onPay, which records whether the order needs sign-up confirmation and opens
 * the pay web page. The pay result comes back as message 2012 in handleMessage, which finishes
 * earlier screens and then either shows a confirmation dialog leading to BMEnterActivity or
 * reloads the list. Message 2014, onResume when the app asks for a refresh, and a pull-to-refresh
 * limited to once every 10 seconds also reload the list.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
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
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的缴费记录页
 */
@Deprecated
public class MyOrderActivity extends BaseActivity implements PayManager.HandlerProvider, OrderListAdapter.PayActionListener, XXListView.XXListViewListener {
	/**
	 * Pull-to-load is turned off in initViews, so only pull-to-refresh (onRefresh) is driven by
	 * this list.
	 */
	private XXListView orderListView;
	/**
	 * Created on the first non-empty 10021 response and reused afterwards, so the pay listener is
	 * attached only once.
	 */
	private OrderListAdapter orderAdapter;
	private View loadingView;
	private TextView nameView;
	private TextView provinceView;
	private TextView emptyTipView;
	//成功支付
	private boolean payCompleted = false;
	//需要报名流程确认
	private boolean needsConfirm = false;
	
	@Override
	public String getPageName() {
		return "我的交费记录";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_order);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called, so Back opens IndexActivity with extra tab=1
		// instead of the default back behaviour.
		Intent intent = new Intent(this, IndexActivity.class);
		intent.putExtra("tab", 1);
		this.startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp)this.getApplication();
		// A reload here passes blockMain=true, and happens only when the application reports
		// needsRefresh for this class.
		if(app.needsRefresh(this.getClass())) {
			this.loadOrders(true);
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Puts the page back into its loading state before the reload; the empty tip gets a
		// different text from the one set in initViews.
		loadingView.setVisibility(View.VISIBLE);
		orderListView.setVisibility(View.GONE);
		emptyTipView.setVisibility(View.GONE);
		
		emptyTipView.setText("暂时没有订单信息");
		this.loadOrders(false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for a null or unrecognised message and false after handling 2012 or 2014.
		boolean consumed = true;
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
			// Cleared again by initView after the next 10021 response, with or without data.
			payCompleted = true;
			// needsConfirm comes from the latest onPay call; when it is set, the dialog is shown
			// instead of reloading the list.
			if(needsConfirm) {
				DialogUtils.showDialog(this.getResources().getString(
						R.string.rz_service_pay_success_tip2), new Runnable(){
					public void run() {
						AppUtils.launch(new Intent(MyOrderActivity.this, BMEnterActivity.class));
					}
				});
			}else {
				//刷新订单数据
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
		// The anonymous TypeToken subclass keeps the generic type, so the response is parsed as
		// RespDataBase<OrderListResp>.
		Type type = new TypeToken<RespDataBase<OrderListResp>>(){}.getType();
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("includeSub", true);
		// Request id 10021 routes the response to the list branch of initView and its errors to
		// the superclass in httpReqError.
		this.doPost(blockMain, ReqApi.PayApi.list, args, type, 
				10021);
	}

	@Override
	public void onPay(OrderInfo info) {
		if(info == null) return;
		Long orderId = info.getDingDanID();
		if(orderId == null) return;
		// Reset on every call, so the flag only reflects the order paid most recently.
		needsConfirm = false;
		Integer orderLX = info.getDingDanLX();
		// Only order type 2 needs confirmation; a null type counts as not 2.
		if(orderLX != null && orderLX.intValue() == 2) {
			needsConfirm = true;
		}
		PayHelper.openPayWeb(false, false, orderId, null, null);
	}

	@Override
	public boolean httpReqError(int reqId, String respText) {
		// Errors from any other request show the generic network-error dialog with a no-op action
		// and return false; list-request errors are left to BaseActivity.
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
		this.orderListView = (XXListView)this.findViewById(R.id.listView);
		this.orderListView.setPullLoadEnable(false);
		this.orderListView.setXXListViewListener(this);
		this.loadingView = this.findViewById(R.id.loading);
		this.emptyTipView = (TextView)this.findViewById(R.id.tip);
		this.emptyTipView.setText("暂无交费记录");
		
		this.nameView = (TextView)this.findViewById(R.id.name);
		this.provinceView = (TextView)this.findViewById(R.id.province);
	}
	
	@Override
	public void initData() {
		this.initUserProvinceInfo(nameView, provinceView, true, true, null);
		this.loadOrders(false);
	}

	@Override
	public void initView(RespDataBase respData, boolean fromCache, int reqId) {
		if(reqId == 10021) {
			// Ends the pull-to-refresh indicator whether or not the response holds data.
			orderListView.stopRefresh();
			this.loadingView.setVisibility(View.GONE);
			orderListView.setVisibility(View.VISIBLE);
			emptyTipView.setVisibility(View.GONE);
			// With a null response or null data, the list stays visible and the tip stays hidden.
			if(respData != null && respData.getDatas() != null) {
				OrderListResp l = (OrderListResp)respData.getDatas();
				List<OrderInfo> orders = l.getList();
				// A null or empty list shows the empty tip and hides the list.
				if(orders == null || orders.size() == 0) {
					emptyTipView.setVisibility(View.VISIBLE);
					orderListView.setVisibility(View.GONE);
				}else {
					emptyTipView.setVisibility(View.GONE);
					orderListView.setVisibility(View.VISIBLE);
					
					for(OrderInfo order : orders) {
						//当前状态
						Integer orderZT = order.getDingDanZT();
						if(orderZT == null) {
							continue;
						}
						if(orderZT.intValue() == 1) {
						}
					}

					if(orderAdapter == null) {
						orderAdapter = new OrderListAdapter(this, orders);
						orderAdapter.setPayListener(this);
					}else {
						orderAdapter.setData(l.getList());
					}
					// The adapter is set on the list again after every non-empty response.
					orderListView.setAdapter(orderAdapter);
				}
			}
			if(payCompleted) {
			}
			payCompleted = false;
		}else if(reqId == 10022) {
			// Each 10022 response is passed to a newly created PayManager.
			new PayManager(this).handleBuyResult(respData);
		}
	}
	
	//上次刷新时间
	private long lastRefreshMillis;
	
	@Override
	public void onRefresh() {
		//至少间隔10秒
		long now = System.currentTimeMillis();
		// lastRefreshMillis starts at 0, so the first pull always passes. A pull at t and another
		// at t+4000 gives gap 4000 < 10000, so the second one only stops the indicator.
		long gap = now - lastRefreshMillis;
		if(gap < 10 * 1000) {
			orderListView.stopRefresh();
			return;
		}
		lastRefreshMillis = now;
		// A refresh also reloads the name and province header before fetching orders.
		this.initUserProvinceInfo(nameView, provinceView, true, true, null);
		this.loadOrders(false);
	}
	
	@Override
	public void onLoadMore() {
	}
	

	/** Alipay results (2012/2013) arrive on the screen's own answer handler. */
	@Override
	public Handler initHandler() {
		return getHandler();
	}
}

/*
 * Shows the user's orders from auth/list_order.htm, seeding them from cache entry 1002 when it
 * exists, and lets the user pay an order. Loads go through loadOrders, and their replies reach
 * onDataLoaded or onDataError tagged 10021. Pay checks come back tagged 10022 and are handed to
 * PayUtils.pay. The adapter is built once and then fed new lists. handleMessage reloads on
 * messages 2012 and 2014, and isTypeTwo, set in payOrder, decides whether 2012 shows a dialog
 * instead.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.adapter.HttpCallback;
import cn.seltenix.app.adapter.OrderAdapter;
import cn.seltenix.app.cache.CacheEntry;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.model.BuyServiceInfo;
import cn.seltenix.app.model.BuyServiceResp;
import cn.seltenix.app.model.OrderInfo;
import cn.seltenix.app.model.OrderListResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.PayUtils;
import cn.seltenix.app.widget.list.ListRefreshListener;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用记录
 *
 */
public class OrderActivity extends BaseActivity implements HttpCallback, ListRefreshListener {

	/**
	 * Set in handleMessage on message 2012 and cleared once a 10021 list reply has been handled.
	 */
	private boolean reloading = false;
	/**
	 * Milliseconds of the last accepted pull-to-refresh; it starts at 0, so the first pull always
	 * passes the ten-second check.
	 */
	private long lastRefreshTime;
	/**
	 * True when the order last passed to payOrder had type 2; handleMessage then shows a dialog
	 * instead of reloading.
	 */
	private boolean isTypeTwo = false;
	private XXListView listView;
	private ProgressBar progressBar;
	private TextView emptyText;
	private TextView tipText;
	private TextView tipSubText;
	/**
	 * Built from the first non-empty list, from the network or the cache, then reused by swapping
	 * its list.
	 */
	private OrderAdapter adapter;
	
	@Override
	public final void initView() {
		listView = (XXListView) findViewById(R.id.content_list_view);
		listView.initRefresh();
		listView.setRefreshListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		emptyText = (TextView) findViewById(R.id.empty_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		tipSubText = (TextView) findViewById(R.id.tip_sub_text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		setTitleText("\u6211\u7684\u4ea4\u8d39\u8bb0\u5f55");
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A re-delivered intent puts the screen back into its loading state, with list and empty
		// text hidden; onDataLoaded reverses this when the 10021 reply arrives.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		Type type = new NewIntentOrderListType(this).getType();
		loadOrders(false, type);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp) getApplication();
		// The refresh flag is removed before loading, so one flag causes exactly one reload with
		// the loading indicator.
		if(app.needRefresh(getClass())){
			app.removeRefreshTarget(getClass());
			loadOrders(true, new ResumeOrderListType(this).getType());
		}
	}
	
	@Override
	public final boolean onRequestError(int requestCode) {
		// Other codes, such as the 10022 pay check, show an error dialog and return false, while
		// 10021 only closes the refresh header and returns true.
		if(requestCode != 10021){ // 订单列表请求失败时不弹框
			DialogUtils.showDialog("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5", new RequestFailedListener(this));
			return false;
		}
		listView.stopRefresh();
		return true;
	}
	
	@Override
	public final void onDataLoaded(RespDataBase jsonObj, int requestCode) {
		// A null reply or null data leaves the list showing and the empty text hidden; a null or
		// empty list swaps them.
		if(requestCode == 10021){
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			if(jsonObj != null && jsonObj.getDatas() != null){
				final List<OrderInfo> list = ((OrderListResp) jsonObj.getDatas()).getList();
				if(list == null || list.size() == 0){
					emptyText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else {
					emptyText.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					
					// Any order whose status field equals 1 clears cache entry 1002, the entry
					// loadCachedOrders reads.
					for (OrderInfo orderResp : list) {
						Integer dingDanZT = orderResp.getDingDanZT();
						if(dingDanZT != null && dingDanZT == 1){
							CacheManager.clear(1002);
						}
					}
					
					if(adapter == null){
						adapter = new OrderAdapter(this, list);
						adapter.setListener(this);
					}else {
						adapter.setList(((OrderListResp) jsonObj.getDatas()).getList());
					}
					listView.setAdapter(adapter);
				}
			}
			// Runs for every 10021 reply, empty or not, so the refresh header is always closed.
			reloading = false;
			listView.stopRefresh();
		}else if(requestCode == 10022){ // 重新调起第三方支付
			// Payment starts only when the reply holds an order object; otherwise this branch does
			// nothing.
			if(jsonObj instanceof RespDataBase){
				BuyServiceResp info = (BuyServiceResp) ((RespDataBase) jsonObj).getDatas();
				if(info != null){
					final BuyServiceInfo obj = info.getObj();
					if(obj != null){
						CacheManager.clear(1002);
						DialogUtils.showProgressDialog(false, "正在调用支付宝...");
						PayUtils.pay(getCurrentActivity(), obj.getOrderType(), obj);
					}
				}
			}
		}
	}

	@Override
	public final void onDataError(String msg, int requestCode) {
		if(requestCode == 10021){
			// A failed list load stores the message under key 1002 with 0 as the second argument.
			CacheManager.save(1002, 0, msg);
			listView.stopRefresh();
		}
	}
	
	// 去支付
	@Override
	public final void payOrder(OrderInfo claaOrder) {
		// Orders without an ID are ignored; isTypeTwo is reset on each call, so it reflects only
		// the latest order.
		if(claaOrder != null){
			Integer dingDanID = claaOrder.getDingDanID();
			if(dingDanID != null){
				isTypeTwo = false;
				Integer dingDanLX = claaOrder.getDingDanLX();
				if(dingDanLX != null && dingDanLX == 2){
					isTypeTwo = true;
				}

				Boolean tianYiPay = claaOrder.getTianYiPay();
				// Orders with tianYiPay set go straight to PayUtils.tianYiPay; the rest are first
				// checked at auth/order_pay_check.htm, and the 10022 reply to that check starts
				// payment.
				if(tianYiPay != null && tianYiPay){
					PayUtils.tianYiPay(dingDanID, dingDanLX);
				}else {
					Type type = new PayCheckRespType(this).getType();
					Map<String, Object> reqParams = new HashMap<String, Object>();
					reqParams.put("dingDanID", dingDanID);
					sendRequest(true, "auth/order_pay_check.htm", reqParams, type, true, 10022);
				}
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Example: with lastRefreshTime at 50000, a pull at 57000 gives 7000 and only closes the
		// header; one at 61000 gives 11000, records 61000 and reloads.
		final long now = System.currentTimeMillis();
		final long flat = now - lastRefreshTime;
		if(flat < 10000){
			listView.stopRefresh();
		}else {
			lastRefreshTime = now;
			bindTipViews(tipText, tipSubText, true, null);
			loadOrders(false, new RefreshOrderListType(this).getType());
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back opens IndexActivity with extra tab set to 1, in place of the default back handling.
		Intent intent = new Intent(this,IndexActivity.class);
        intent.putExtra("tab", 1);
        startActivity(intent);
	}
	
	/**
	 * Every list request sends includeSub true and tags the reply 10021; showLoading and type go
	 * to sendRequest unchanged.
	 */
	private void loadOrders(boolean showLoading, Type type){
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("includeSub", true);
		sendRequest(showLoading, "auth/list_order.htm", reqParams, type, true, 10021);
	}
	
	@Override
	public final void loadCachedOrders() {
		// A missing cache entry fetches quietly; an empty or expired list fetches with the loading
		// indicator; a fresh, non-empty list sends nothing.
		bindTipViews(tipText, tipSubText, true, null);
		final Type type = new CachedOrderListType(this).getType();
		final CacheEntry cacheItem = CacheManager.get(1002);
		if(cacheItem == null){
			loadOrders(false, type);
		}else {
			final String content = cacheItem.getContent();
			boolean emptyList = false;
			if(content != null && content.length() > 0){
				// A null parse result or null data skips display and falls through to the adapter
				// check below.
				RespDataBase entity = (RespDataBase) JsonUtils.fromJson(content, type);
				if(entity != null && entity.getDatas() != null){
					progressBar.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					final List<OrderInfo> list = ((OrderListResp) entity.getDatas()).getList();
					if(list == null || list.size() == 0){
						emptyList = true;
						emptyText.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else {
						// Unlike onDataLoaded, this always builds a new adapter and replaces any
						// earlier one.
						adapter = new OrderAdapter(this, ((OrderListResp) entity.getDatas()).getList());
						adapter.setListener(this);
						listView.setAdapter(adapter);
					}
					if(emptyList || cacheItem.isExpired()){ // 列表为空或缓存过期时重新请求
						loadOrders(true, type);
						return;
					}
				}
			}
			// Reached for blank or unparseable content, or for a fresh, non-empty list; in the
			// latter case the adapter was just set, so no request goes out.
			if(adapter == null){ // 只有没有数据时才去拉取
				loadOrders(false, type);
			}
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg != null){
			// Flags RzIndexActivity for refresh through the same application mechanism that
			// onResume consumes.
			if(msg.what == 2012){
				BaoMingApp app = (BaoMingApp) getApplication();
				if(app != null){
					app.addRefreshTarget(RzIndexActivity.class);
				}
				reloading = true;
				
				if(isTypeTwo){
					DialogUtils.showDialog(getResources().getString(R.string.login_to_order), new LoginPayDialogListener(this));
				}else {
					Type type = new LoginOrderListType(this).getType();
					loadOrders(true, type);
				}
			}else if(msg.what == 2014){
				// Message 2014 only reloads the list with the loading indicator.
				Type type = new ProgressOrderListType(this).getType();
				loadOrders(true, type);
			}
		}
	}
	
}

/*
 * Lists the user's professional-exam application records and runs actions on them. loadSites posts
 * a site-list request for statuses 1, 2, 3 and 5 under id 4001 and stamps lastRefreshMillis.
 * initView then dispatches by request id: 4001 fills the ProfAdapter, 4004–4006 go to a lazily
 * created RespHandler for pay confirmation, 4002/4003 refresh and start polling, 4007 opens a
 * schedule picker, and 4008 closes related screens and submits the application. Choosing a
 * schedule is a chain: onChooseSchedule stores baoKaoId and requests 4007, the picker's confirm
 * calls registerExam (4008), and that response calls applyExam (4003). A background thread polls
 * every 5 seconds; finish and onDestroy interrupt it.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.handler.RespHandler;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.SchoolProfSelectedActivity;
import cn.seltenix.app.adapter.Letter.ProfAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheStore;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.my.ExamScheduleInfo;
import cn.seltenix.app.model.my.ExamScheduleResp;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.SiteSelectedListResp;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.InterruptibleThread;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 我的专业考试报考记录页
 */
public class MyProfApplyActivity extends BaseActivity implements RespHandler.Callback, ProfAdapter.ProfAdapterListener, XXListView.XXListViewListener {

	private XXListView listView;
	private LinearLayout loadLayout;
	private TextView tipView;
	private ProfAdapter profAdapter;
	/**
	 * Null when the adapter is first built in initViews; replaced by each 4001 response that has
	 * data.
	 */
	private List<ProfSelectedInfo> profList;
	//上次刷新时间
	private long lastRefreshMillis = 0L;
	private boolean hasSchedule = false;
	//缴费确认
	private RespHandler confirmHelper;
	/**
	 * Only one poller is held; startPolling interrupts the old one before replacing it.
	 */
	private InterruptibleThread pollThread = null;
	
	@Override
	public String getPageName() {
		return "我的报考记录";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp)this.getApplication();
		if(app.needsRefresh(this.getClass())) {
			this.loadSites(true);
		}
	}
	
	@Override
	public void finish() {
		//停止轮询
		if(pollThread != null) {
			pollThread.interrupt();
		}
		super.finish();
	}
	
	/**
	 * Android also destroys the page without finish() (turned, or made again): the poller stops
	 * here too.
	 */
	@Override
	protected void onDestroy() {
		if(pollThread != null) {
			pollThread.interrupt();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_prof_index);
		//初始化视图组件
		this.initViews();
	}
	
	@Override
	public void onBackPressed() {
		// Back only finishes, which also stops the poller through the finish override.
		this.finish();
	}
	
	private void loadSites(boolean blockMain) {
		// Stamped when the request starts, so any load, manual or polled, delays the next polled
		// refresh. For example, a load at t=0 makes a tick at t=2000 skip (2000 < 3000), while a
		// tick at t=7000 refreshes.
		lastRefreshMillis = System.currentTimeMillis();
		Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>(){}.getType();
		Map<String, Object> args = new HashMap<String, Object>();
		// Only records with these statuses are requested.
		args.put("baoKaoBZList", new Integer[]{1, 2, 3, 5});
		// Id 4001 is the one request cacheData stores, under key 1003, the same key the poller
		// clears.
		doPost(blockMain, ReqApi.ExamApi.siteList, args, type, 
				4001);
	}

	/**
	 * 启动轮询，每5秒检查一次，距上次刷新至少3秒才清除缓存并刷新列表。A page already closed (4008
	 * closes it before its application is answered) or destroyed starts none.
	 */
	private void startPolling() {
		if(isFinishing() || isDestroyed()) {
			return;
		}
		if(pollThread != null) {
			pollThread.interrupt();
		}
		pollThread = new InterruptibleThread() {
			public void run() {
				// Exit depends on isStopped(); an exception from sleep is swallowed and the loop
				// re-checks isStopped() before going on.
				while(!isStopped()) {
					// The thread only schedules work and sleeps; the time check, cache clear and
					// reload run on the main thread through the page's handler.
					MyProfApplyActivity.this.getHandler().post(new Runnable() {
						public void run() {
							long now = System.currentTimeMillis();
							if(now - MyProfApplyActivity.this.lastRefreshMillis >= 3000L) {
								MyProfApplyActivity.this.lastRefreshMillis = now;
								// Clears cache key 1003, the key cacheData gives the 4001 site
								// list, before refreshing.
								CacheStore.clear(1003);
								MyProfApplyActivity.this.onRefresh();
							}
						}
					});
					if(isStopped()) {
						break;
					}
					try {
						Thread.sleep(5000L);
					} catch (Exception ex) {
					}
				}
			}
		};
		pollThread.start();
	}

	@Override
	public void initViews() {
		loadLayout = (LinearLayout)findViewById(R.id.loadLayout);
		listView = (XXListView)findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setXXListViewListener(this);
		tipView = (TextView)findViewById(R.id.tip);
		profAdapter = new ProfAdapter(this, profList);
		profAdapter.setListener(this);
		listView.setAdapter(profAdapter);
	}
	
	@Override
	public void initData() {
		// The first load goes through onRefresh, which calls loadSites(false).
		this.onRefresh();
	}
	
	@Override
	public void initView(RespDataBase respData, boolean fromCache, int reqId) {
		if(reqId == 4001) {
			this.loadLayout.setVisibility(View.GONE);
			// On a null response the loading view is hidden but the tip and list keep their
			// current visibility.
			if(respData == null || respData.getDatas() == null) {
				return;
			}
			SiteSelectedListResp l = (SiteSelectedListResp)respData.getDatas();
			this.profList = l.getList();
			// With no records the tip is shown and the method returns before the list is made
			// visible or the adapter is updated.
			if(this.profList == null || this.profList.size() == 0) {
				this.tipView.setVisibility(View.VISIBLE);
				return;
			}
			//如果有数据则更新数据适配器
			this.hasSchedule = ListUtils.hasItems(this.profList);
			
			this.listView.setVisibility(View.VISIBLE);
			this.profAdapter.setData(this.profList);
			this.profAdapter.notifyDataSetChanged();
		}else if(reqId == 4004) {
			//启动支付流程验证
			if(confirmHelper != null) confirmHelper.handleStart(respData);
		}else if(reqId == 4005) {
			// A toast appears only when a helper exists and checkStatus rejects the response.
			if(confirmHelper != null && !confirmHelper.checkStatus(respData)) {
				DialogUtils.showToast("操作失败");
			}
		}else if(reqId == 4006) {
			if(confirmHelper != null) confirmHelper.handle(respData);
		}else if(reqId == 4002 || reqId == 4003) {
			//报考后刷新列表并启动轮询
			onRefresh();
			// Runs after the refresh request is posted; startPolling returns at once if the page
			// is finishing or destroyed.
			startPolling();
		}else if(reqId == 4007) {
			//考试日程列表
			if(respData == null || respData.getDatas() == null) {
				DialogUtils.showToast("查询确认报考时间失败");
				return;
			}
			// initView receives a raw RespDataBase; the ExamScheduleResp type comes from the
			// TypeToken used in onChooseSchedule.
			@SuppressWarnings("unchecked")
			RespDataBase<ExamScheduleResp> examRespData = 
					(RespDataBase<ExamScheduleResp>)respData;
			List<ExamScheduleInfo> examInfos = examRespData.getDatas().getList();
			// Both a null and an empty schedule list give the same failure toast.
			if(examInfos == null || examInfos.size() <= 0) {
				DialogUtils.showToast("查询确认报考时间失败");
				return;
			}
			List<ListItem> items = ListUtils.toListItems(examInfos);
			// The picker opens with an empty supplementary text and starts at index 0.
			showPickDialog("选择确认时间", items, "");
		}else if(reqId == 4008) {
			//选择考试日程后确认专业考试报名
			BaoMingApp app = AppUtils.getApp();
			// Closes OnLineConfirmActivity, this page and MyProfExamDetailActivity before
			// submitting.
			if(app != null) {
				app.finishActivity(OnLineConfirmActivity.class);
				app.finishActivity(this.getClass());
				app.finishActivity(MyProfExamDetailActivity.class);
			}
			ProfSelectedInfo info = new ProfSelectedInfo();
			// Uses the record ID stored by onChooseSchedule. Request 4003 then triggers a refresh;
			// the page, closed above, starts no polling.
			info.setBaoKaoID(this.baoKaoId);
			this.applyExam(info);
		}
	}

	/**
	 * Only the site list is cached, under key 1003. Every other request returns no key.
	 */
	@Override
	public YksCacheKey cacheData(Map<String, Object> params, int reqId) {
		if(reqId == 4001) {
			return new YksCacheKey(1003);
		}
		return null;
	}

	@Override
	public void onRefresh() {
		this.loadSites(false);
	}
	
	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onApply(final ProfSelectedInfo info) {
		if(info == null) {
			return;
		}
		final List<Long> baoKaoIds = new ArrayList<Long>();
		// The submit API takes a list of IDs, so one record is wrapped in a one-element list.
		baoKaoIds.add(info.getBaoKaoID());
		
		DialogUtils.showDialog("提示", "确定参加此考试吗", 
				"取消", "确认", null, new Runnable() {
			public void run() {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("baoKaoIDs", baoKaoIds);
				// No response type is given; the 4002 response is only used to trigger a refresh
				// and start polling.
				doPost(ReqApi.ExamApi.submitApply, args, null,
						4002);
			}
		});
	}

	/**
	 * 报名参加考试
	 */
	public void applyExam(ProfSelectedInfo info) {
		if(info == null) {
			return;
		}
		final List<Long> baoKaoIds = new ArrayList<Long>();
		baoKaoIds.add(info.getBaoKaoID());
		
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("baoKaoIDs", baoKaoIds);
		// Same submit call as onApply but with id 4003 and no confirmation dialog; initView treats
		// 4002 and 4003 alike.
		doPost(ReqApi.ExamApi.submitApply, args, null,
				4003);
	}
	
	//报名专业考试所选择的报考记录
	private Long baoKaoId;
	
	/**
	 * 选择专业考试日程
	 */
	private void registerExam(ListItem item) {
		Map<String, Object> args = new HashMap<String, Object>();
		// baoKaoId is the record stored by the latest onChooseSchedule; riChengID is the id of the
		// picked item.
		args.put("baoKaoID", this.baoKaoId);
		args.put("riChengID", item.getId());
		// Posted with blockMain=true, unlike the other posts in this page.
		doPost(true, ReqApi.ExamApi.registerExam, 
				args, null, 4008);
	}
	
	/**
	 * 显示选择日期弹窗
	 */
	private void showPickDialog(String title, List<ListItem> items, String supText) {
		showPickDialogAt(title, items, supText, 0);
	}
	
	/**
	 * 显示选择日期弹窗(可指定默认选择项)
	 */
	private void showPickDialogAt(String title, List<ListItem> items, String supText, 
			int selectedIndex) {
		ListDialogHelper s = new ListDialogHelper();
		s.show(this, title, items, supText, new ListDialogHelper.SubmitCallback() {
			public boolean onSubmit(final List<ListItem> selectedItems) {
				// Returns true when nothing is selected. Otherwise it opens a confirm dialog,
				// returns false, and registers only the first selected item.
				if(selectedItems == null || selectedItems.size() == 0) {
					return true;
				}
				DialogUtils.showDialog("提示", "确定参加此考试吗", 
						"取消", "确认", null, new Runnable() {
					public void run() {
						registerExam(selectedItems.get(0));
					}
				});
				return false;
			}
		});
	}

	@Override
	public void onOpenSchool(ProfSelectedInfo info) {
		if(info == null) {
			return;
		}
		SchoolInfo school = new SchoolInfo();
		school.setSchoolId(info.getXueXiaoID());
		school.setSchoolName(info.getXueXiaoMC());
		school.setLogo(info.getLogo());
		// The school screen gets a SchoolInfo built from the record's school ID, name and logo,
		// plus fromSchool=true.
		Intent intent = new Intent(AppUtils.getContext(), SchoolProfSelectedActivity.class);
		intent.putExtra("school", school);
		intent.putExtra("fromSchool", true);
		startActivity(intent);
	}

	/**
	 * 缴费确认
	 */
	@Override
	public void onPay(ProfSelectedInfo info) {
		// Created on the first pay tap and reused for later ones.
		if(confirmHelper == null) {
			confirmHelper = new RespHandler(this);
		}
		// Passing ids 4004, 4005 and 4006 routes the helper's responses back into initView's
		// confirmation branches.
		confirmHelper.requestConfirm(info, null, 4004, 4005, 4006);
	}

	/**
	 * 打印
	 */
	@Override
	public void onPrint(ProfSelectedInfo info) {
		// Opens PrintActivity without passing the tapped record.
		AppUtils.launch(new Intent(AppUtils.getContext(), PrintActivity.class));
	}

	@Override
	public void onChooseSchedule(final ProfSelectedInfo info) {
		if(info == null) {
			return;
		}
		// Stored for registerExam and for the 4008 branch, which submits the application with it.
		this.baoKaoId = info.getBaoKaoID();
		//查询日程
		Type type = new TypeToken<RespDataBase<ExamScheduleResp>>(){}.getType();
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("riChengID", info.getRiChengID());
		doPost(ReqApi.ExamApi.examSchedule, args, type,
				4007);
	}

	/**
	 * 查看报考详情
	 */
	@Override
	public void onDetail(ProfSelectedInfo info) {
		if(info == null) {
			return;
		}
		// Status 4 and status 5 each show a toast; every other status opens
		// MyProfExamDetailActivity with the record.
		Integer baoKaoBZ = info.getBaoKaoBZ();
		if(baoKaoBZ.intValue() == 4) {
			//关闭
			DialogUtils.showToast("该报考记录已关闭");
		}else if(baoKaoBZ.intValue() == 5) {
			//作废
			DialogUtils.showToast("该报考记录已作废");
		}else {
			Intent intent = new Intent(AppUtils.getContext(), MyProfExamDetailActivity.class);
			intent.putExtra("profInfo", info);
			AppUtils.launch(intent);
		}
	}
}

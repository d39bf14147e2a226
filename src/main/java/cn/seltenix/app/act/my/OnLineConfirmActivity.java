/*
 * Shows the exam registrations awaiting online confirmation and lets the user confirm one directly
 * or pick a schedule slot first. Each server answer lands in initView, keyed by request type: 4001
 * is the list, 4002/4003 a submitted confirmation, 4004 schedule options and 4005 a chosen slot.
 * Picking a slot runs onSchedule (stores selectedInfo, asks 4004), the pick and confirm dialogs,
 * confirmSchedule (4005), then onIgnore, which submits the confirmation as 4003. After a
 * successful submit, a background thread asks the UI handler to reload every 5 seconds until
 * finish(). lastRefreshMillis, shared by loadData, the poller and pull-to-refresh, throttles these
 * reloads.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.adapter.letter.OnLineConfirmAdapter;
import cn.seltenix.app.constant.MessageConsts;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ExamScheduleInfo;
import cn.seltenix.app.model.my.ExamScheduleResp;
import cn.seltenix.app.model.my.OnLineConfirmInfo;
import cn.seltenix.app.model.my.OnLineConfirmResp;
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
 * 在线确认
 * 
 */
public class OnLineConfirmActivity extends BaseActivity implements OnLineConfirmAdapter.Listener, XXListView.IXXListViewListener {
    private XXListView listView;
    private OnLineConfirmAdapter adapter;
    private View loadingView;
    private TextView nameView;
    private TextView provinceView;
    private TextView tipView;
    /**
     * Stamped by every loadData call, by the poller and by onRefresh; the 3-second poll guard and
     * the 10-second pull-to-refresh guard both measure from it.
     */
    private long lastRefreshMillis;
    /**
     * The registration chosen in onSchedule; the 4004 result, the confirm dialog text,
     * confirmSchedule and the 4005 result all read it, so it must be set before they run.
     */
    private OnLineConfirmInfo selectedInfo;
    /**
     * Only one poller is kept: startPolling interrupts the previous one before replacing it, and
     * finish() interrupts the current one.
     */
    private InterruptibleThread pollThread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_online_confirm);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running screen puts it back into the loading state before reloading,
        // so old rows are not shown while the request is in flight.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        loadData(false);
    }

    @Override
    public void initData() {
        initUserProvinceInfo(nameView, provinceView, true, true, null);
        loadData(false);
    }

    private void loadData(boolean pollingMode) {
        // Because the time is stamped here, a poll tick or pull-to-refresh right after any load is
        // skipped; for example, a pull 4 seconds after the first load is refused by the 10-second
        // guard.
        lastRefreshMillis = System.currentTimeMillis();
        Type type = new TypeToken<RespDataBase<OnLineConfirmResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("baoKaoBZ", 3);
        // pollingMode is passed on as doPost's first flag; it is true from the submit dialog and
        // onResume, and false for the poller and normal loads.
        doPost(pollingMode, ReqApi.ExamApi.ONLINE_CONFIRM_LIST, params, type, 4001);
    }

    @Override
    public String getPageName() {
        return "在线确认";
    }

    @Override
    public void initView(final RespDataBase resp, boolean fromCache, int requestType) {
        if (requestType == 4001) {
            listView.stopRefresh();
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            // The list was made visible before this check, so a response without data leaves an
            // empty list rather than the tip.
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            List<OnLineConfirmInfo> infos = ((OnLineConfirmResp) resp.getDatas()).getList();
            if (infos == null || infos.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The adapter is created once and later refilled with setData, keeping its
                // listener, though setAdapter is still called on each load.
                if (adapter == null) {
                    adapter = new OnLineConfirmAdapter(this, infos);
                    adapter.setListener(this);
                } else {
                    adapter.setData(infos);
                }
                listView.setAdapter(adapter);
            }
        } else if (requestType == 4002 || requestType == 4003) { // 确定参加
            DialogUtils.showDialog("在线确认提交成功！稍后系统会更新在线确认状态", new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                    startPolling();
                }
            });
        } else if (requestType == 4004) { // 查询日程
            if (resp != null && resp.getDatas() != null) {
                List<ExamScheduleInfo> list = ((ExamScheduleResp) resp.getDatas()).getList();
                // A missing or empty schedule falls through to the failure toast; a non-empty one
                // returns without the toast and opens the pick dialog only while selectedInfo is
                // set.
                if (list != null && list.size() > 0) {
                    List<ListItem> items = ListUtils.toListItems(list);
                    if (selectedInfo != null) {
                        showPickDialog("选择确认时间", items, "");
                    }
                    return;
                }
            }
          DialogUtils.showToast("查询确认报考时间失败");
        } else if(requestType == 4005){
            // A chosen slot affects the apply screen, the exam-detail screen and this one, so all
            // three are flagged before the confirmation is submitted.
            BaoMingApp app = AppUtils.getApp();
            if(app != null){
              app.markForRefresh(MyProfApplyActivity.class);
              app.markForRefresh(getClass());
              app.markForRefresh(MyProfExamDetailActivity.class);
            }
          if(selectedInfo != null){
            // A fresh object holding only the registration id is enough, because onIgnore reads
            // nothing else; this submits the confirmation as request 4003.
            OnLineConfirmInfo confirmInfo = new OnLineConfirmInfo();
            confirmInfo.setBaoKaoID(selectedInfo.getBaoKaoID());
            onIgnore(confirmInfo);
          }
        }
    }

    private void startPolling(){
        if(pollThread != null){
            pollThread.interrupt();
        }
        // Each pass posts to the UI handler first and then sleeps 5 seconds, and the posted
        // runnable skips the reload if under 3 seconds have passed. For example, a submit at t=0
        // calls loadData (stamp 0), the tick at about t=0 is skipped, and the tick at t=5s reloads
        // and restamps.
        pollThread = new InterruptibleThread(){
            @Override
            public void run() {
                while(!isStopped()){
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            long curr = System.currentTimeMillis();
                            if(curr - lastRefreshMillis < 3 * 1000){
                                return;
                            }
                            lastRefreshMillis = curr;
                            loadData(false);
                        }
                    });
                    // Checked again after posting, so a stop requested meanwhile ends the loop
                    // without another 5-second sleep.
                    if(isStopped()){
                        break;
                    }
                    try{
                        // Any exception from sleep, interruption included, is swallowed, and the
                        // while condition then decides whether the loop goes on.
                        Thread.sleep(5000);
                    }catch (Exception e){}
                }
            }
        };
        pollThread.start();
    }

    private void showPickDialogAt(String title, List<ListItem> items, String defValue, int mode) {
        ListDialogHelper dialog = new ListDialogHelper();
        dialog.show(this, title, items, defValue, new ListDialogHelper.SubmitCallback() {
            @Override
            public boolean onSubmit(final List<ListItem> selected) {
                // An empty selection returns true without asking; otherwise the confirm dialog
                // opens and false is returned.
                if (selected == null || selected.size() == 0) {
                    return true;
                }
                // 确认提示
                String msg = "确定参加 " + selectedInfo.getXueXiaoMC() + " " + selectedInfo.getKaoDianMC() + " "
                        + selectedInfo.getZhuanYeMC() + " 考试吗?";
                DialogUtils.showDialog("提示", msg, "取消", "确认", null, new Runnable() {
                  @Override
                  public void run() {
                    // Only the first selected item is used as the schedule slot.
                    ListItem item = selected.get(0);
                    confirmSchedule(item);
                  }
                });
                return false;
            }
        });
    }

    private void showPickDialog(String title, List<ListItem> items, String defValue) {
        showPickDialogAt(title, items, defValue, 0);
    }

    private void confirmSchedule(ListItem selected) {
        // Without a stored registration or its id there is nothing to submit, so the call does
        // nothing.
        if(selectedInfo == null || selectedInfo.getBaoKaoID() == null){
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("baoKaoID", selectedInfo.getBaoKaoID());
        params.put("riChengID", selected.getId());
        // No response type is given: the 4005 result serves only as the signal to flag screens and
        // submit the confirmation.
        doPost(true, ReqApi.ExamApi.CONFIRM_SCHEDULE, params, null, 4005);
    }

    @Override
    public void onConfirm(final OnLineConfirmInfo info) {
        if (info != null) {
            // Made final so the dialog's confirm button can post it later; the endpoint takes a
            // list of registration ids even for a single entry.
            final List<Object> baokaoIds = new ArrayList<Object>();
            baokaoIds.add(info.getBaoKaoID());
            // 确认提示
            String msg = "确定参加 " + info.getXueXiaoMC() + " " + info.getKaoDianMC() + " " + info.getZhuanYeMC()
                    + " 考试吗?";
            DialogUtils.showDialog("提示", msg, "取消", "确认", null, new Runnable() {

                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("baoKaoIDs", baokaoIds);
                    doPost(ReqApi.ExamApi.ONLINE_CONFIRM, params, null, 4002);
                }
            });
        }
    }

    @Override
    public void onSchedule(final OnLineConfirmInfo info) {
        if (info != null) {
            // Stored before the request so the 4004 result and the dialogs after it know which
            // registration the slot belongs to.
            selectedInfo = info;
            Type type = new TypeToken<RespDataBase<ExamScheduleResp>>() {
            }.getType();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("riChengID", info.getRiChengID());
            doPost(ReqApi.ExamApi.EXAM_SCHEDULE, params, type, 4004);
        }
    }

    public void onIgnore(OnLineConfirmInfo info) {
        if (info != null) {
            List<Object> baokaoIds = new ArrayList<Object>();
            baokaoIds.add(info.getBaoKaoID());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("baoKaoIDs", baokaoIds);
            doPost(ReqApi.ExamApi.ONLINE_CONFIRM, params, null, 4003);
        }
    }

    @Override
    public boolean httpReqError(int requestType, String err) {
        // List-load failures go to the base handling; failures of any action request show the
        // network-error dialog with a button that does nothing, and return false.
        if (requestType == 4001) {
            return super.httpReqError(requestType, err);
        } else {
            DialogUtils.showDialog(MessageConsts.NET_ERROR, new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        nameView = (TextView) findViewById(R.id.name);
        provinceView = (TextView) findViewById(R.id.province);
    }

    @Override
    public void onRefresh() {
        long curr = System.currentTimeMillis();
        if (curr - lastRefreshMillis < 10 * 1000) { // 10秒钟内不能刷新
            listView.stopRefresh();
        } else {
            // An accepted refresh restamps the time and reloads the user's name and province
            // header as well as the list.
            lastRefreshMillis = curr;
            initUserProvinceInfo(nameView, provinceView, true, true, null);
            loadData(false);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // The flag is set through markForRefresh, for example by this screen's own 4005 result, so
        // coming back reloads the list with doPost's first flag true.
        if (app.needsRefresh(getClass())) {
            loadData(true);
        }
    }

    @Override
    public void finish(){
        // Stops the poller so that no more reloads are posted once the screen closes.
        if(pollThread != null){
            pollThread.interrupt();
        }
        // Every finish, including back, opens IndexActivity with extra tab=1 before this screen
        // closes.
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putExtra("tab", 1);
        startActivity(intent);
        super.finish();
    }
}

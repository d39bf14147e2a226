/*
 * Shows the details of one exam application passed in as the "profInfo" extra, and lets the user
 * delete, pay for or confirm it, or pick a confirmation time. After the header is bound, two posts
 * run in sequence: the detail reply (4006) is stored in schedules and then triggers the exam-list
 * post (4007), whose items are appended before the list replaces the loading view. Each reply is
 * handled by the initView branch that matches the code given to doPost. Successful delete and
 * confirm replies mark other pages for refresh through the application object and then go back.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.handler.RespHandler;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.SchoolProfSelectedActivity;
import cn.seltenix.app.adapter.letter.ExamScheduleAdapter;
import cn.seltenix.app.adapter.letter.ProfAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BaoKaoResp;
import cn.seltenix.app.model.my.ExamScheduleInfo;
import cn.seltenix.app.model.my.ExamScheduleResp;
import cn.seltenix.app.model.my.MyProfExamSchedule;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ProfUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * Implements RespHandler.Callback so it can be passed as this to RespHandler. Its
 * ProfAdapterListener actions are also reached from the pay button in onClick.
 */
public class MyProfExamDetailActivity extends BaseActivity implements RespHandler.Callback, ProfAdapter.ProfAdapterListener {
    private ListView listView;
    private View headerView;
    private Button payButton;
    private View loadingLayout;
    private View rightLayout;
    private ImageView rightImage;
    private TextView volNameText;

    /**
     * Set once in initData from the intent and read by every request and click handler; the page
     * closes when it is missing.
     */
    private ProfSelectedInfo selectedInfo;
    /**
     * Created on the first pay action and reused after that; replies 4003, 4004 and 4005 are
     * ignored while it is null.
     */
    private RespHandler applyHelper;
    /**
     * Holds the entries from the 4006 reply followed by the entries from the 4007 reply, and is
     * the list the adapter shows.
     */
    private List<MyProfExamSchedule> schedules;
    private ExamScheduleAdapter examAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_prof_exam_detail);
    }

    @Override
    public void initViews() {
        // The delete action in the title bar gets its icon but starts hidden; initData shows it
        // only when getBaoKaoBZ() is 1.
        rightLayout = findViewById(R.id.right_layout);
        rightImage = findViewById(R.id.rightView);
        rightImage.setImageResource(R.mipmap.ic_del_white);
        rightLayout.setVisibility(View.GONE);

        listView = findViewById(R.id.listView);
        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the schedules; ProfUtils.bindHeader fills it in initData.
        headerView = View.inflate(this, R.layout.layout_prof_detail_header, null);
        View listItemLayout = headerView.findViewById(R.id.listItemLayout);
        volNameText = headerView.findViewById(R.id.volName);
        // Each of these header views is null-checked, so it is skipped when the inflated layout
        // lacks it. The row gets a white background, and the status and right icon are hidden.
        if (listItemLayout != null) {
            listItemLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        View statusText = headerView.findViewById(R.id.status);
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }
        View rightIcon = headerView.findViewById(R.id.right_icon);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        listView.addHeaderView(headerView);
        payButton = findViewById(R.id.btmPayBtn);

        // Loading stays visible and the list hidden until the 4007 reply has built the adapter.
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "我的报考详情";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedInfo = (ProfSelectedInfo) intent.getSerializableExtra("profInfo");
        }
        // Without profInfo the page closes at once and no request is sent.
        if (selectedInfo == null) {
            finish();
            return;
        } else if (selectedInfo.getYmvol()) {
            volNameText.setText("专业兼报：");
        } else {
            volNameText.setText("志愿专业：");
        }
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw.
        if (selectedInfo.getBaoKaoBZ() != null && selectedInfo.getBaoKaoBZ() == 1) {
            rightLayout.setVisibility(View.VISIBLE);
        }
        ProfUtils.bindHeader(selectedInfo, null, headerView, payButton, this);

        // Requests the detail with the four IDs from selectedInfo; its 4006 reply chains the
        // exam-list request.
        Type type = new TypeToken<RespDataBase<BaoKaoResp>>(){}.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("xueXiaoID", selectedInfo.getXueXiaoID());
        params.put("kaoShiID", selectedInfo.getKaoShiID());
        params.put("zhuanYeID", selectedInfo.getZhuanYeID());
        params.put("bId", selectedInfo.getBaoKaoID());
        doPost(false, ReqApi.ExamApi.APPLY_DETAIL, params, type, 4006);
    }

    @Override
    public void initView(RespDataBase respData, boolean hasCache, int what) {
        // This chain covers the pay steps and deletion and is separate from the chain below, but
        // no code appears in both, so each reply runs at most one branch.
        if (what == 4003) {
            if (applyHelper != null) {
                applyHelper.handleStart(respData);
            }
        } else if (what == 4004) {
            if (applyHelper != null && !applyHelper.checkStatus(respData)) {
                DialogUtils.showToast("操作失败");
            }
        } else if (what == 4008) {
            // A failed delete leaves the page open; success marks the apply list and the school
            // selection page for refresh, then leaves.
            if (!respData.isSuccess()) {
                return;
            }
            ((BaoMingApp) getApplication()).markRefresh(MyProfApplyActivity.class);
            ((BaoMingApp) getApplication()).markRefresh(SchoolProfSelectedActivity.class);
            onBackPressed();
        }

        if (what == 4005) {
            if (applyHelper != null) {
                applyHelper.handle(respData);
            }
        } else if (what == 4006) {//详情
            // The cast relies on the reply being parsed with the BaoKaoResp type given in
            // initData. The same four IDs go to the exam-list endpoint here, so the two lists load
            // one after the other.
            BaoKaoResp baoKaoResp = (BaoKaoResp) respData.getDatas();
            schedules = baoKaoResp != null ? baoKaoResp.getList() : null;

            Type type = new TypeToken<RespDataBase<BaoKaoResp>>(){}.getType();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("xueXiaoID", selectedInfo.getXueXiaoID());
            params.put("kaoShiID", selectedInfo.getKaoShiID());
            params.put("zhuanYeID", selectedInfo.getZhuanYeID());
            params.put("bId", selectedInfo.getBaoKaoID());
            doPost(ReqApi.ExamApi.APPLY_EXAM_LIST, params, type, 4007);
        } else if (what == 4007) {
            // schedules is still null when the detail reply had no list, so it is created before
            // the exam items are appended. Example: 2 detail entries plus 3 exam entries give an
            // adapter over 5 rows.
            if (schedules == null) {
                schedules = new ArrayList<>();
            }
            BaoKaoResp baoKaoResp = (BaoKaoResp) respData.getDatas();
            List<MyProfExamSchedule> examSchedules = baoKaoResp != null ? baoKaoResp.getList() : null;
            if (examSchedules != null) {
                schedules.addAll(examSchedules);
            }

            loadingLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            examAdapter = new ExamScheduleAdapter(this, schedules);
            listView.setAdapter(examAdapter);
        } else if (what == 4009 || what == 4010) {
            // The prompted (4009) and promptless (4010) confirms end the same way on success: the
            // apply list is marked for refresh and the page goes back.
            if (!respData.isSuccess()) {
                return;
            }
            ((BaoMingApp) getApplication()).markRefresh(MyProfApplyActivity.class);
            onBackPressed();
        } else if (what == 4011) {//确认报考
            // A non-empty time list opens the chooser with no preset value; a null reply, null
            // data or an empty list falls through to the failure toast.
            if (respData != null && respData.getDatas()!= null) {
                ExamScheduleResp dates = (ExamScheduleResp) respData.getDatas();
                List<ExamScheduleInfo> list = dates.getList();
                if (list != null && list.size() > 0) {
                    showChooser("选择确认时间", ListUtils.toListItems(list), "");
                    return;
                }
            }
            DialogUtils.showToast("查询确认报考时间失败");
        } else if (what == 4012) {
            // When AppUtils.getApp() returns null, marking is skipped but the follow-up confirm
            // still runs.
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                app.markRefresh(OnLineConfirmActivity.class);
                app.markRefresh(getClass());
                app.markRefresh(MyProfApplyActivity.class);
            }
            // Picking a time is followed by a CONFIRM_APPLY post under 4010 for the same baoKaoId.
            // On success that path marks MyProfApplyActivity and goes back; on error
            // httpReqDataError closes the page.
            ProfSelectedInfo info = new ProfSelectedInfo();
            // baoKaoId comes from the last chooseSchedule call, and it is the only value set on
            // the new info.
            info.setBaoKaoID(baoKaoId);
            cancelRegistration(info);
        }
    }

    //点击事件监听
    @Override
    public boolean onClick(final View v) {
        // The base class handles the click first. This page then handles its delete and pay
        // buttons and returns false for any other view.
        if (super.onClick(v)) {
            return true;
        }
        int vId = v.getId();
        if (vId == R.id.rightView || vId == R.id.right_layout) {//删除报考
            if (selectedInfo == null) {
                return true;
            }
            // While a request is loading, delete shows a wait toast instead of opening the dialog.
            if (isloading) {
                DialogUtils.showToast("请稍后！");
                return true;
            }
            DialogUtils.showDialog("提示", "确定要删除此项吗", "取消", "删除", new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // Delete sends only the application and school IDs with no reply type; the
                    // reply is handled under 4008.
                    params.put("baoKaoID", selectedInfo.getBaoKaoID());
                    params.put("xueXiaoID", selectedInfo.getXueXiaoID());
                    doPost(ReqApi.ExamApi.DELETE_APPLY, params, null, 4008);
                }
            });
            return true;
        }
        else if (vId == R.id.payBtn || vId == R.id.btmPayBtn) {//支付按钮
            if (selectedInfo == null) {
                return true;
            }
            // The action is picked by the button's current label, so these strings must match the
            // button's text exactly. Any other label does nothing but still consumes the click.
            String status = ((Button) v).getText().toString();
            if (status.equals("去支付")) {//跳转到学校选考报名界面
                openSchool(selectedInfo);
            } else if (status.equals("支付")) {//用户选择并支付
                if (applyHelper == null) {
                    applyHelper = new RespHandler(this);
                }
                applyHelper.requestConfirm(selectedInfo, null, 4003, 4004, 4005);
            } else if (status.equals("确认报考")) {
                confirmRegistration(selectedInfo);
            } else if (status.equals("选择时间")) {
                chooseSchedule(selectedInfo);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean httpReqDataError(int what, String result, String errCode) {
        // A data error on the promptless confirm (4010) closes the page and returns false without
        // the base handling; other codes go to the base class.
        if (what == 4010) {
            finish();
            return false;
        }
        return super.httpReqDataError(what, result, errCode);
    }

    @Override
    public void showPayDialog(final ProfSelectedInfo profInfo) {
        // This is the same path as the "支付" label: one shared RespHandler, with 4003, 4004 and
        // 4005 as the codes for its steps.
        if (applyHelper == null) {
            applyHelper = new RespHandler(this);
        }
        applyHelper.requestConfirm(profInfo, null, 4003, 4004, 4005);
    }

    @Override
    public void printProof(final ProfSelectedInfo profInfo) {
        // The print page is opened without any data from the application.
        AppUtils.startPage(new Intent(AppUtils.getContext(), PrintActivity.class));
    }

    @Override
    public void onIgnore(ProfSelectedInfo profInfo) {

    }

    @Override
    public void confirmRegistration(ProfSelectedInfo profInfo) {
        if (profInfo == null) {
            return;
        }
        // The endpoint takes a list of IDs, and a one-element list is sent. The post runs only
        // after the user taps confirm, and its reply goes to 4009.
        final List a = new ArrayList<>();
        a.add(profInfo.getBaoKaoID());
        DialogUtils.showDialog("提示", "确定参加此考试吗", "取消", "确认", null, new Runnable() {
            @Override
            public void run() {
                Map<String, Object> costParams = new HashMap<String, Object>();
                costParams.put("baoKaoIDs", a);
                doPost(ReqApi.ExamApi.CONFIRM_APPLY, costParams, null, 4009);
            }
        });
    }

    /**
     * Sends the same request as confirmRegistration but with no prompt and code 4010, whose data
     * error closes the page. It runs after a time has been picked.
     */
    public void cancelRegistration(ProfSelectedInfo profInfo) {
        if (profInfo == null) {
            return;
        }
        List a = new ArrayList<>();
        a.add(profInfo.getBaoKaoID());
        Map<String, Object> costParams = new HashMap<String, Object>();
        costParams.put("baoKaoIDs", a);
        doPost(ReqApi.ExamApi.CONFIRM_APPLY, costParams, null, 4010);
    }

    /**
     * Set by chooseSchedule and read later by confirmSchedule and the 4012 branch, because the
     * chooser's callback carries only the picked item.
     */
    private Long baoKaoId;
    @Override
    public void chooseSchedule(ProfSelectedInfo profInfo) {
        if (profInfo == null) {
            return;
        }
        baoKaoId = profInfo.getBaoKaoID();
        Type type = new TypeToken<RespDataBase<ExamScheduleResp>>(){}.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("riChengID", profInfo.getRiChengID());
        // Asks for the times under the application's riChengID; the 4011 reply opens the chooser.
        doPost(ReqApi.ExamApi.SCHEDULE_LIST, params, type, 4011);
    }

    private void confirmSchedule(ListItem item) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("baoKaoID", baoKaoId);
        params.put("riChengID", item.getId());
        // Sends the stored baoKaoId with the picked item's ID as riChengID; the 4012 reply then
        // runs the promptless confirm.
        doPost(true, ReqApi.ExamApi.SELECT_SCHEDULE, params, null, 4012);
    }

    @Override
    public void openSchool(ProfSelectedInfo profInfo) {
        if (profInfo == null) {
            return;
        }
        //跳转到学校选考的页面
        SchoolInfo school = new SchoolInfo();
        school.setSchoolId(profInfo.getXueXiaoID());
        school.setSchoolName(profInfo.getXueXiaoMC());
        school.setLogo(profInfo.getLogo());
        Intent intent = new Intent(AppUtils.getContext(), SchoolProfSelectedActivity.class);
        intent.putExtra("school", school);
        intent.putExtra("fromSchool", true);
        startActivity(intent);
    }

    private void showChooser (String title, List<ListItem> list, String defaultValue) {
        // Uses position 0; the four-argument form shows a ListDialogHelper whose callback asks
        // once more before the time is sent.
        showChooser(title, list, defaultValue, 0);
    }

    private void showChooser (String title, final List<ListItem> list, String defaultValue, int pos) {
        ListDialogHelper.SubmitCallback listener = new ListDialogHelper.SubmitCallback() {
            @Override
            public boolean onSubmit(final List<ListItem> selected) {
                // Only the first selected item is used, and only after the user confirms in a
                // second dialog. The return value goes back to ListDialogHelper: false when something
                // was picked, true when nothing was.
                if (selected != null && selected.size() != 0) {
                    DialogUtils.showDialog("提示", "确定参加此考试吗", "取消", "确认", null, new Runnable() {
                        @Override
                        public void run() {
                            confirmSchedule(selected.get(0));
                        }
                    });
                    return false;
                }
                return true;
            }
        };
        new ListDialogHelper().show(MyProfExamDetailActivity.this, title, list, defaultValue, listener);
    }
}

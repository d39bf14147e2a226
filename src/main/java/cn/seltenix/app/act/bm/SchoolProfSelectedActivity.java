/*
 * Shows the majors the user has already picked at one school and lets the user check, delete,
 * reorder or submit them. The school comes from the launching intent. The list is fetched with
 * request 4001, and initView routes each response code: 4002 for a delete, and 4003 to 4005 for
 * the submit chain run by RespHandler. The shared profList holds every item's check state (null or
 * 1 means checked, 0 unchecked), and showList, onItemSelected and the submit loop all keep checked
 * items at a single exam site. The sort screen hands back a reordered list through request code
 * 9009, and app-level refresh flags trigger a reload in onResume.
 */
package cn.seltenix.app.act.bm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.handler.RespHandler;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.adapter.bm.ProfSelectedAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.CacheStore;
import cn.seltenix.app.db.SchoolHistory;
import cn.seltenix.app.act.my.MyProfApplyActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.ProfVol;
import cn.seltenix.app.model.my.SiteSelectedListResp;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.utils.AppPrefs;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

/**
 * 院校已选专业
 */

public class SchoolProfSelectedActivity extends BaseActivity implements RespHandler.Callback, ProfSelectedAdapter.ItemActionListener {
    /**
     * Items with baoKaoBZ 1 are the only ones that can be checked, totalled or submitted; it is
     * replaced wholesale by each fetch and by the sort result.
     */
    private List<ProfSelectedInfo> profList;
    private ListView listView;
    private TextView totalText;
    private View submitBtn;
    private ProfSelectedAdapter adapter;
    private View loadingView;
    private View bottomLayout;
    private SchoolInfo school;
    private SiteSimpleInfo site;
    private boolean fromSchool = true;
    private View rightBtn;
    private RespHandler requester;
    private TextView sortText;
    /**
     * Taken from the list response; "2" shows the sort link and makes submitting wait until the
     * user has sorted.
     */
    private String applyMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        GetuiMsgDispatcher.handleNotificationIntent(intent);
        if (intent != null) {
            school = (SchoolInfo) intent.getSerializableExtra("school");
            if (school == null) {
                Long schoolId = intent.getLongExtra("schoolID", -1L);
                // A positive id alone is enough to build a minimal SchoolInfo; the same id goes
                // into all three id setters, and a missing name becomes "".
                if (schoolId != null && schoolId > 0) {
                    school = new SchoolInfo();
                    school.setSchoolId(schoolId);
                    school.setSchoolID(schoolId);
                    school.setXueXiaoID(schoolId);

                    String schoolName = intent.getStringExtra("schoolName");
                    if (schoolName == null) {
                        schoolName = "";
                    }
                    school.setSchoolName(schoolName);
                    school.setXueXiaoMC(schoolName);
                }
            }
            fromSchool = intent.getBooleanExtra("fromSchool", false);

            site = (SiteSimpleInfo) intent.getSerializableExtra("site");
        }

        // Every request and header in this class reads school, so there is nothing to show without
        // one.
        if (school == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_bm_school_prof_selected);

        // The history write runs on the background executor so that the database work stays off
        // the main thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SchoolHistory.save(school.getXueXiaoID(), school.getXueXiaoMC(), school.getLogo(),
                        school.getIntro());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the sort screen (code 9009) with data replaces the list; a
        // cancelled sort leaves the current list and states as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9009:
                    if (data != null) {
                        profList = (List<ProfSelectedInfo>) data.getSerializableExtra("list");
                        showList(profList);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            school = (SchoolInfo) intent.getSerializableExtra("school");
            if (school == null) {
                Long schoolId = intent.getLongExtra("schoolID", -1L);
                if (schoolId != null && schoolId > 0) {
                    school = new SchoolInfo();
                    school.setSchoolId(schoolId);
                    school.setSchoolID(schoolId);
                    school.setXueXiaoID(schoolId);

                    String schoolName = intent.getStringExtra("schoolName");
                    if (schoolName == null) {
                        schoolName = "";
                    }
                    school.setSchoolName(schoolName);
                    school.setXueXiaoMC(schoolName);
                }
            }
            fromSchool = intent.getBooleanExtra("fromSchool", false);
            site = (SiteSimpleInfo) intent.getSerializableExtra("site");
        }
        if (school == null) {
            finish();
            return;
        }

        TextView schoolView = (TextView) findViewById(R.id.schoolName);
        if (schoolView != null) {
            SpannableStringBuilder style = new SpannableStringBuilder("当前报考院校 " + school.getXueXiaoMC());
            // Characters 0 to 7 are the six-character label plus its space, so only the prefix is
            // grey and the school name keeps the default color.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")),
                    0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            schoolView.setText(style);
        }
        // initData dereferences both views, so it only runs once initViews has bound them.
        if (loadingView != null && listView != null) {
            initData();
        }
    }

    @Override
    public String getPageName() {
        return "院校已选专业";
    }

    @Override
    public void initData() {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        requestSelectedList();
    }

    private void requestSelectedList() {
        // The anonymous TypeToken subclass keeps the generic type, so the response parses into
        // RespDataBase<SiteSelectedListResp>.
        Type type = new TypeToken<RespDataBase<SiteSelectedListResp>>() {

        }.getType();

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("xueXiaoID", school.getXueXiaoID());
        // Asks for records with baoKaoBZ 1, 2 and 3; this class only lets value 1 be checked.
        data.put("baoKaoBZList", new Integer[]{1,2,3});

        doPost(false, ReqApi.ExamApi.SELECTED_LIST, data, type, 4001);
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        // Returns true when this class consumed the click and false for ids it does not know.
        boolean handled = true;
        switch (view.getId()) {
            case R.id.rightBtn:
                Intent intent = new Intent(SchoolProfSelectedActivity.this, SchoolProfAddActivity.class);
                intent.putExtra("school", school);

                // Items with baoKaoBZ 1 are passed on whatever their check state is; noSelectSite
                // is true when there are none. This screen then finishes so the add page replaces
                // it.
                List<ProfSelectedInfo> list = getCheckedList();
                if (list != null && list.size() != 0) {
                    intent.putExtra("noSelectSite", false);
                    intent.putExtra("list", (Serializable) list);
                } else {
                    intent.putExtra("noSelectSite", true);
                }
                if (site != null) {
                    intent.putExtra("site", site);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.submitBtn:
                // With nothing loaded, submit does nothing.
                if (profList == null || profList.size() == 0) {
                    break;
                }

                if ("2".equals(applyMode)) {
                    // The same per-user key is set by the sort screen after a successful save and
                    // removed here after a delete. Without the flag, the dialog's action opens the
                    // sort screen for result 9009.
                    String key = UserSession.getStoredValue("yks_userId") + "zhechuan_prof_order";
                    boolean orderFlag = AppPrefs.getBoolPref(key);
                    if (!orderFlag) {
                        DialogUtils.showDialog("请先进行专业志愿排序，然后再提交报名！",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(SchoolProfSelectedActivity.this, SchoolProfSelectedSortActivity.class);
                                        intent.putExtra("list", (Serializable) profList);
                                        startActivityForResult(intent, 9009);
                                    }
                                });
                        break;
                    }
                }

                // Collects the baoKaoIDs of checked items with baoKaoBZ 1. It stops on the first
                // item that has volunteer slots (zhiYuanShu > 0) but no ProfVol entries, or on the
                // first item whose site differs from the site seen before it. Example: checked
                // items at sites 5, 5 and 7 stop at the third item with the dialog.
                List<Long> applyIdList = new ArrayList<>();
                Long kddId = null;
                ProfSelectedInfo item = null;
                for (int i = 0, size = profList.size(); i < size; i++) {
                    item = profList.get(i);
                    Integer baoKaoBz = item.getBaoKaoBZ();
                    if (baoKaoBz != null && baoKaoBz == 1) {
                        Integer state = item.getState();
                        if (state == null || state == 1) {
                            Integer zhiYuanShu = item.getZhiYuanShu();
                            if (zhiYuanShu != null && zhiYuanShu > 0) {
                                List<ProfVol> voList = item.getProfVol();
                                if (voList == null || voList.size() == 0) {
                                    DialogUtils.showToast(item.getSiteName() + " " + item.getZhuanYeMC() + " 专业尚有志愿未填报");
                                    return true;
                                }
                            }

                            Long kdId = item.getKaoDianID();
                            if (kddId != null && kdId != null) {
                                if (kdId.longValue() != kddId.longValue()) {
                                    DialogUtils.showDialog("不同考点专业需分开提交",
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });
                                    return true;
                                }
                            }
                            // kddId takes each collected item's site, so after the loop it holds
                            // the last one, and a null site skips the comparison for the next
                            // item.
                            kddId = kdId;
                            applyIdList.add(item.getBaoKaoID());
                        }
                    }
                }

                // Nothing collected, or no valid site id (< 1), means no request is sent.
                if (applyIdList.size() == 0 || kddId == null || kddId < 1) {
                    DialogUtils.showToast("请勾选未提交的专业");
                    return true;
                }

                // Created lazily and shared with onItemSubmit, so both paths use one handler.
                if (requester == null) {
                    requester = new RespHandler(this);
                }
                // The request object carries only the school and site ids; the selected records
                // travel in applyIdList.
                ProfSelectedInfo info = new ProfSelectedInfo();
                info.setXueXiaoID(school.getXueXiaoID());
                info.setKaoDianID(kddId);

                // The three codes come back through initView: 4003 the submission, 4004 the order
                // list and 4005 the payment request.
                requester.requestConfirm(info, applyIdList, 4003, 4004, 4005);

                break;
            case R.id.sort:
                // Sorting uses the same 9009 result path as the forced sort on submit.
                Intent sortIntent = new Intent(SchoolProfSelectedActivity.this, SchoolProfSelectedSortActivity.class);
                sortIntent.putExtra("list", (Serializable) profList);
                startActivityForResult(sortIntent, 9009);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * Filters only on baoKaoBZ == 1, not on check state. Returns null when profList is null or
     * empty, and otherwise a list that may be empty.
     */
    private List<ProfSelectedInfo> getCheckedList() {
        List<ProfSelectedInfo> list = null;
        if (profList != null && profList.size() != 0) {
            list = new ArrayList<>();
            for (ProfSelectedInfo info : profList) {
                Integer baoKaoBZ = info.getBaoKaoBZ();
                if (baoKaoBZ != null && baoKaoBZ == 1) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    @Override
    public void initViews() {
        TextView nameView = (TextView) findViewById(R.id.name);
        TextView provinceView = (TextView) findViewById(R.id.province);
        TextView schoolView = (TextView) findViewById(R.id.schoolName);

        String schoolName = "当前报考院校 " + school.getXueXiaoMC();
        SpannableStringBuilder style = new SpannableStringBuilder(schoolName);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        schoolView.setText(style);

        initUserProvinceInfo(nameView, provinceView, true, true, null);

        rightBtn = findViewById(R.id.rightBtn);
        submitBtn = findViewById(R.id.submitBtn);
        loadingView = findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.listView);
        bottomLayout = findViewById(R.id.btmLayout);
        totalText = (TextView) findViewById(R.id.total);
        sortText = (TextView) findViewById(R.id.sort);
        // Setting the flags underlines the sort label so it reads as a link.
        sortText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initView(RespDataBase response, boolean isCacheData, int requestCode) {
        if (requestCode == 4001) {//拉取列表
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            BaoMingApp app = (BaoMingApp) getApplication();
            // Clearing this class's refresh flag stops onResume from fetching the same list again.
            app.clearRefresh(getClass());

            // showList and updateTotal decide later whether the bar and the button come back; the
            // button is re-enabled only for a positive total.
            submitBtn.setEnabled(false);
            bottomLayout.setVisibility(View.GONE);

            SiteSelectedListResp objList = (SiteSelectedListResp) response.getDatas();
            // A response with no data means nothing is selected yet, so the add page takes over
            // and this activity finishes.
            if (objList == null) {
                openAddPage();
                return;
            } else {
                profList = objList.getList();
                applyMode = objList.getApplyMode();

                if ("2".equals(applyMode)) {
                    sortText.setVisibility(View.VISIBLE);
                } else {
                    sortText.setVisibility(View.GONE);
                }

                showList(profList);
            }
        } else if (requestCode == 4002) {
            // A successful delete clears CacheStore entry 1003 and, in mode "2", removes the
            // sorted flag so the changed list has to be re-sorted before submitting. It then marks
            // the apply screen stale and refetches.
            if (school != null) {
                CacheStore.delete(1003);
                if ("2".equals(applyMode)) {
                    String key = UserSession.getStoredValue("yks_userId") + "zhechuan_prof_order";
                    AppPrefs.removePref(this, key);
                }
                BaoMingApp app = (BaoMingApp) getApplication();
                if (app != null) {
                    app.markRefresh(MyProfApplyActivity.class);
                }

                requestSelectedList();
            }
        } else if (requestCode == 4003) {
            // A submission marks both list screens stale so that they refetch on their next
            // resume, and then passes the response on to the requester's next step.
            BaoMingApp app = (BaoMingApp) getApplication();
            app.markRefresh(MyProfApplyActivity.class);
            app.markRefresh(SchoolProfSelectedActivity.class);

            if (requester != null) {
                requester.handleStart(response);
            }
        } else if (requestCode == 4004) {
            if (requester != null) {
                boolean f = requester.checkStatus(response);
                // The toast appears only when no order holds the record.
                if (!f) {
                    DialogUtils.showToast("操作失败");
                }
            }
        } else if (requestCode == 4005) {
            // Code 4005 carries the payment request, which the requester handles entirely.
            if (requester != null) {
                requester.handle(response);
            }
        }
    }

    private void showList(List<ProfSelectedInfo> profList) {
        // An empty list leads to the add page, as when the fetch returns no data.
        if (profList == null || profList.size() == 0) {
            openAddPage();
        } else {
            // 只保留第一个考点的专业为勾选状态
            Long kddId = null;
            // Sets checked (1) on every baoKaoBZ-1 item at the first site met and unchecked (0) on
            // those at other sites; items without a site are left alone. Example: sites 5, 7, 5
            // give states 1, 0, 1.
            for (ProfSelectedInfo info : profList) {
                Long kdId = info.getKaoDianID();
                if (kdId != null) {
                    Integer baoKaoBZ = info.getBaoKaoBZ();
                    if (baoKaoBZ != null && baoKaoBZ == 1) {
                        info.setState(1);
                        if (kddId == null) {
                            kddId = kdId;
                            continue;
                        }
                        if (kdId.longValue() == kddId.longValue()) {
                            continue;
                        }

                        info.setState(0);
                    }
                }
            }

            // The bar is shown first, and updateTotal hides it again when the checked total is
            // zero.
            bottomLayout.setVisibility(View.VISIBLE);
            updateTotal(true, true);
            rightBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);

            // A new adapter is built on each call, with this activity receiving item actions.
            adapter = new ProfSelectedAdapter(this, profList);
            adapter.setActionListener(this);

            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Sums baoMingFei over checked baoKaoBZ-1 items; a fee that fails to parse counts as 0. With
     * checkAll true and old false, each such item is reset to null (checked) before it is read.
     * Example: checked fees "100" and "50.5" give 150.5. Callers only invoke it after checking
     * that profList is non-empty.
     */
    private void updateTotal(boolean checkAll, boolean old) {
        double num = 0;
        for (ProfSelectedInfo item : profList) {
            Integer baoKaoBZ = item.getBaoKaoBZ();
            if (baoKaoBZ != null && baoKaoBZ == 1) {
                if (checkAll) {
                    if (!old) {
                        item.setState(null);
                    }
                }
                Integer state = item.getState();
                if (state == null || state == 1) {
                    try {
                        double tmp = Double.parseDouble(item.getBaoMingFei());
                        num += tmp;
                    } catch (Exception e) {
                    }
                }
            }
        }
        // A zero total hides the bar but does not disable the button here.
        if (num > 0) {
            submitBtn.setEnabled(true);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        String price = PriceFormatter2.format(num);
        totalText.setText("合计： " + price + " 元");
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;

        if (msg != null) {
            int what = msg.what;
            switch (what) {
                case 2012:
                    BaoMingApp app = (BaoMingApp) getApplication();
                    if (app != null) {
                        app.markRefresh(MyPayActivity.class);
                        app.markRefresh(MyProfApplyActivity.class);
                    }
                    initData();
                    handled = false;
                    break;
            }
        }

        return handled;
    }

    @Override
    public boolean httpReqError(int requestCode, String errorMessage) {
        if (requestCode == 4003) {
            DialogUtils.showDialog(errorMessage, new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }

        return true;
    }

    @Override
    public void onItemSelected(ProfSelectedInfo info) {

        if (profList == null || profList.size() == 0) {
            return;
        }

        Integer state = info.getState();
        if (state == null || state == 1) {
            info.setState(0);
        } else {
            Long kdId = info.getKaoDianID();
            // An item with no site id of at least 1 cannot be checked.
            if (kdId == null || kdId < 1) {
                return;
            }

            // 取消其他考点的勾选
            for (ProfSelectedInfo item : profList) {
                Integer itemState = item.getState();
                if (itemState != null && itemState != 1) {
                    continue;
                }

                Integer baoKaoBZ = item.getBaoKaoBZ();
                if (baoKaoBZ != null && baoKaoBZ == 1) {
                    Long itemKdId = item.getKaoDianID();
                    if (itemKdId != null) {
                        // kdId is unboxed here, which is safe because it was null-checked above.
                        if (itemKdId.longValue() == kdId) {
                            continue;
                        }
                        item.setState(0);
                    }
                }
            }
            info.setState(1);
        }
        // Passing (false, false) keeps the states just set and recomputes the total, and the
        // adapter then redraws the check marks.
        updateTotal(false, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDelete(final ProfSelectedInfo info) {
        if (info == null) {
            return;
        }

        DialogUtils.showDialog("提示", "确定要删除此项吗", "取消", "删除",
                new Runnable() {
                    @Override
                    public void run() {
                        // fromSchool is set to true before the delete request is built.
                        fromSchool = true;

                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("baoKaoID", info.getBaoKaoID());
                        data.put("xueXiaoID", school.getXueXiaoID());

                        doPost(ReqApi.ExamApi.DELETE_PROF, data, null, 4002);
                    }
                }
        );
    }

    @Override
    public void onItemSubmit(ProfSelectedInfo info) {
        if (requester == null) {
            requester = new RespHandler(this);
        }
        info.setXueXiaoID(school.getXueXiaoID());
        requester.requestConfirm(info, null, 4003, 4004, 4005);
    }

    private void openAddPage() {
        // Opens the add page with noSelectSite true, passes the site along when one is known, and
        // finishes so this screen does not stay on the back stack.
        Intent intent = new Intent(SchoolProfSelectedActivity.this, SchoolProfAddActivity.class);
        intent.putExtra("school", school);
        intent.putExtra("noSelectSite", true);
        if (site != null) {
            intent.putExtra("site", site);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        // The 4002, 4003 and 2012 paths, among others, set this flag; the 4001 response clears it
        // again.
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        boolean refresh = app.needRefresh(getClass());
        if (refresh) {
            requestSelectedList();
        }
    }

    @Override
    public void onItemClick(ProfSelectedInfo info) {
        if (info != null) {
            Intent intent = new Intent(getBaseContext(), SchoolProfDirectActivity.class);
            intent.putExtra("prof", info);
            startActivity(intent);
        }
    }
}

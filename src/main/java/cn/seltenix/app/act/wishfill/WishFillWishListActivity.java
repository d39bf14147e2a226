/*
 * Shows a wish list and leads to its analysis report. Without a positive groupNum extra the list
 * is a draft. Its report button posts every stored wish, and a reply with a group number assigns
 * that number to the stored wishes before the report opens. With a positive number the button
 * opens that group's report directly. Selection changes reported through onValue mark the report
 * as unseen, and finish then asks before closing. onResume rebuilds the adapter when the
 * application's unregisterClass or removePageCache call returns true.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.wishfill.WishFillBatchAdapter;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillGroupNumInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishFillWishListActivity extends BaseActivity implements ValueCallback {
    private WishFillBatchAdapter adapter;
    /**
     * Null or non-positive means a draft; a positive value is a saved list and changes the title,
     * button text and report behaviour.
     */
    Long groupNum;
    private View emptyView;
    private TextView rightTextView;
    private RecyclerView recyclerView;
    private View bottomLayout;
    private Button reportButton;
    /**
     * Set by onValue for a saved list and cleared when the report is opened; while it is true,
     * finish shows a prompt instead of closing.
     */
    boolean reportPending = false;

    // Closes the page without showing the report prompt
    static void finishWithoutPrompt(WishFillWishListActivity activity) {
        activity.superFinish();
    }

    private void clearExceptionIds() {
        AppPrefs.getStringPref(WishFillWishListActivity.this, "wish_fill_joint_exception_id_list");
        AppPrefs.getStringPref(WishFillWishListActivity.this, "wish_fill_school_exception_id_list");
    }
    /**
     * Replaces any current adapter with one built from the reorganized wishes for groupNum. Only a
     * saved list is registered for selection callbacks, so draft edits never set reportPending.
     * recyclerView must already be set by initData.
     */
    private void initAdapter() {
        adapter = new WishFillBatchAdapter(WishFillWishListActivity.this, WishFillWishUtils.getReorganizedWishList(groupNum));
        adapter.setSortKey(groupNum);
        if (groupNum != null && groupNum > 0) {
            adapter.setSelectionListener(this);
        }
        recyclerView.setAdapter(adapter);
    }

    private void submitWishList() {
        // A null or empty stored list shows a hint and sends nothing; otherwise null entries are
        // skipped and each wish becomes an item with its exam type, expression id and a combined
        // order.
        List<WishFillWishListInfo> wishList = WishFillWishListDao.loadWishes(groupNum);
        if (wishList == null || wishList.size() == 0) {
            DialogUtils.showDialog("你还未添加院校专业，可直接在院校列表页添加");
            return;
        }
        List<WishFillLocalDataInfo> dataList = new ArrayList<>(wishList.size());
        for (WishFillWishListInfo info : wishList){
            if(info == null){
                continue;
            }
            WishFillLocalDataInfo dataInfo = new WishFillLocalDataInfo();
            dataInfo.setExamType(info.getSchExamType());
            dataInfo.setExpressionId(info.getExpressionId());
            // School order fills the upper part and profession order the lower four digits. For
            // example, school 3 and profession 7 give 30007, so items sort by school, then by
            // profession, while profession order stays below 10000.
            int showOrder = info.getSchShowOrder() * 10000 + info.getProfShowOrder();
            dataInfo.setShowOrder(showOrder);
            dataList.add(dataInfo);
        }
        // Request code 4001 routes the reply to httpReqSuccess, which casts its data to
        // WishFillGroupNumInfo.
        Type type = new GroupNumRespType(WishFillWishListActivity.this).getType();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("wishList", dataList);
        doPost(true, ReqApi.WishApi.ADDUSERWISHLIST, reqParams, type, 4001);
    }

    @Override
    public void finish() {
        // A saved list with unseen selection changes gets a confirm dialog whose two buttons run
        // the given runnables; any other case closes normally.
        if (groupNum != null && groupNum > 0 && reportPending) {
            DialogUtils.showDialog("", "您还未查看该志愿表的分析报表，是否立即查看", "取消", "立即查看", new WishListFinishRunnable(this), new WishListRequestRunnable(this));
        } else {
            super.finish();
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean cached, int requestCode) {
        if (requestCode == 4001){
            if (resp == null) {
                return;
            }
            WishFillGroupNumInfo info = (WishFillGroupNumInfo) resp.getDatas();
            if (info != null && info.getObj() != null) {
                Long groupNum = info.getObj();
                // The returned number is written onto the stored wishes first, so the refreshed
                // list and the report page opened below both use it.
                WishFillWishListDao.assignGroup(groupNum);
                WishFillWishUtils.refreshWishList();
                BaoMingApp application = (BaoMingApp) getApplication();
                // Registers this page with the application; onResume rebuilds the adapter only
                // when unregisterClass for this class returns true.
                application.registerClass(WishFillWishListActivity.class);
                // 进入分析报表
                ActivityLauncher.openUrl(String.format(ReqApi.WishApi.ANALYPAGE, groupNum));
            } else {
                // A reply without a group number only shows the 'do not operate too often' toast;
                // nothing is stored locally.
                DialogUtils.showToast("请勿频繁操作");
            }
        }
    }

    @Override
    public void initData() {
        // With no intent the page closes at once. Otherwise groupNum picks draft or saved mode,
        // and the views used below must already be set by initViews.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        groupNum = (Long) intent.getSerializableExtra("groupNum");
        if (groupNum == null || groupNum <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            rightTextView.setText("我的志愿表");
            setTopTitle("志愿表");
            bottomLayout.setVisibility(View.VISIBLE);
            reportButton.setText("保存并查看分析报表");
        } else {
            rightTextView.setText("");
            emptyView.setVisibility(View.INVISIBLE);
            setTopTitle("我的志愿表" + groupNum);
            bottomLayout.setVisibility(View.VISIBLE);
            reportButton.setText("查看分析报表");
        }
        // The list is built only after the mode is known, because initAdapter reads groupNum.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initAdapter();
        clearExceptionIds();
    }


    @Override
    public void initViews() {
        emptyView = findViewById(R.id.right_layout);
        rightTextView = findViewById(R.id.rightView);
        bottomLayout = findViewById(R.id.bottomLayout);
        reportButton = findViewById(R.id.reportV2Btn);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.rightView || id == R.id.right_layout) {
            ActivityLauncher.launch(WishFillWishProgramListActivity.class);
            return true;
        } else if (id == R.id.reportBtn || id == R.id.reportV2Btn) {
            // Opening the report clears reportPending, so finish stops prompting. A draft has no
            // number yet and must first be saved through submitWishList.
            if (groupNum != null && groupNum > 0) {
                reportPending = false;
                // 进入分析报表
                ActivityLauncher.openUrl(String.format(ReqApi.WishApi.ANALYPAGE, groupNum));
            } else {
                submitWishList();
            }
            return true;
        } else if (id == R.id.wishTip) {
            WishFillUtils.showWishTipDialog(getResources().getString(R.string.wish_fill_wish_list_tip));
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_wish_list);
    }

    @Override
    public String getPageName() {
        return "我的志愿表";
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp) getApplication();
        if (application == null) {
            return;
        }
        // A draft checks registration by class. A saved list checks the page cache keyed by its
        // number as a string, for example "12". In both cases the adapter is rebuilt only if one
        // already exists.
        if (groupNum == null) {
            if (application.unregisterClass(WishFillWishListActivity.class)) {
                if (adapter != null) {
                    initAdapter();
                }
            }
        } else {
            if (groupNum != null && application.removePageCache(WishFillWishListActivity.class, String.valueOf(groupNum))) {
                if (adapter != null) {
                    initAdapter();
                }
            }
        }
    }

    @Override
    public void onValue(Object value) {
        // Selection changes only matter for a saved list; a draft never arms the closing prompt.
        if (groupNum != null && groupNum > 0) {
            reportPending = true;
        }
    }

    /**
     * Calls BaseActivity's finish directly, skipping the prompt in this class's finish.
     */
    private void superFinish() {
        super.finish();
    }
}

/*
 * Shows the user's scores: province, arts or sciences, college-entrance score, joint profession
 * type and score. Below them it lists the saved school-exam records, and each record can be
 * deleted through the server. User info comes from the "userInfo" extra, or from a GETUSER request
 * with code 4002. Deletes go out as DELSCHOOLEXAMLIST with code 4001, and httpReqSuccess
 * dispatches both responses by code. onResume reloads data when the application signals it through
 * its registered classes and page cache. deletePosition connects a delete request to the row
 * removed when its response arrives.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.GridSpacingDecoration;
import cn.seltenix.app.wishfill.ExamScoreAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

@Deprecated
public class WishFillScoreManagementActivity extends BaseActivity  implements ExamScoreAdapter.ExamDeleteListener{

    private TextView provinceText;//省
    private TextView artsSciencesText;//文理科
    private TextView collEntrScoreText;//高考成绩
    private TextView jointProfNameText;//专业类型
    private TextView jointExamScoreText;//专业分数

    /**
     * Comes from the intent extra or from the 4002 response. It is passed on when opening
     * WishFillInfoActivity, and it is still null until the request returns.
     */
    private WishFillUserInfo userInfo;

    private RecyclerView examList;

    private ExamScoreAdapter scoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_score_management);
    }

    @Override
    public String getPageName() {
        return "成绩管理";
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        int id = view.getId();
        // Both the complete-info control and the joint-exam edit control open the same info screen
        // with the current userInfo.
        if (id == R.id.perfectInfo || id == R.id.jointExamEdit) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理-完善信息");
            Intent intent = new Intent(this, WishFillInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;
        } else if (id == R.id.addSchExamScore) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理-去添加校考信息");
            ActivityLauncher.start(WishFillSchoolExamEditActivity.class);
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // When unregisterClass returns true, both the user info and the list are reloaded. A
        // "schoolList" page-cache entry reloads only the list. If both signals are present, the
        // list is set up twice.
        if (app.unregisterClass(WishFillScoreManagementActivity.class)) {
            requestUserInfo();
            setupExamList();
        }
        if (app.removePageCache(WishFillScoreManagementActivity.class, "schoolList")) {
            setupExamList();
        }
    }

    @Override
    public void initViews() {
        provinceText = findViewById(R.id.province);
        artsSciencesText = findViewById(R.id.artsAndSciences);
        collEntrScoreText = findViewById(R.id.collEntrExamScore);
        jointProfNameText = findViewById(R.id.jointProfName);
        jointExamScoreText = findViewById(R.id.jointExamScore);
        examList = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        loadUserInfo();
        setupExamList();
        setupAddExamButton();
    }

    private void setupAddExamButton() {
        View addExamButton = findViewById(R.id.addSchExamScore);
        // Posting the runnable runs it later on the button's queue rather than inside initData.
        addExamButton.post(new SchoolExamGuideRunnable(this, addExamButton));
    }

    /**
     * A null or empty list returns early after clearing any rows shown earlier.
     */
    private void setupExamList() {
        List<WishFillSchoolExamLocalInfo> list = SchoolExamDao.getSchoolExamList();
        if (list == null || list.size() == 0) {
            if (scoreAdapter != null) {
                scoreAdapter.setData(new ArrayList<WishFillSchoolExamLocalInfo>());
            }
            return;
        }
        // The layout manager is set on every non-empty call, but a decoration is added only when
        // the list has none. This keeps repeated calls from onResume from stacking the 1dp bottom
        // spacing.
        examList.setLayoutManager(new LinearLayoutManager(this));
        GridSpacingDecoration decoration = new GridSpacingDecoration(this);
        decoration.setBottom(DensityUtils.dip2px(this, 1.0F));
        if (examList.getItemDecorationCount() == 0) {
            examList.addItemDecoration(decoration);
        }
        // The adapter is created on the first non-empty load and only given new data afterwards.
        if (scoreAdapter == null) {
            scoreAdapter = new ExamScoreAdapter(this, list);
            examList.setAdapter(scoreAdapter);
        } else {
            scoreAdapter.setData(list);
        }
        scoreAdapter.setListener(this);
    }

    private void loadUserInfo() {
        Intent intent = getIntent();
        // Info passed in the intent is shown immediately. Without it, the info is fetched and
        // bound in httpReqSuccess.
        userInfo = (WishFillUserInfo) intent.getSerializableExtra("userInfo");
        if (userInfo == null) {
            requestUserInfo();
        } else {
            bindUserInfo();
        }
    }

    private void bindUserInfo() {
        provinceText.setText(userInfo.getSimpleProvinceName());
        artsSciencesText.setText(userInfo.getArtsOrSciencesStr());
        Double collEntrExamScore = userInfo.getCollEntrExamScore();
        // A null college-entrance score leaves that text view unchanged.
        if (collEntrExamScore != null) {
            collEntrScoreText.setText(WishFillUtils.formatScore(collEntrExamScore));
        }
        jointProfNameText.setText(userInfo.getJointProfTypeName());
        Double jointExamScore = userInfo.getJointExamScore();
        View jointExamScoreLayout = findViewById(R.id.jointExamScoreLayout);
        // A profession type status of 3 hides the whole joint-score row. Any other status shows
        // the formatted joint score.
        if (userInfo.getProfTypeStatus() == 3) {
            jointExamScoreLayout.setVisibility(View.GONE);
        } else {
            jointExamScoreLayout.setVisibility(View.VISIBLE);
            jointExamScoreText.setText(WishFillUtils.formatScore(jointExamScore));
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean fromCache, int reqCode) {
        // Code 4002 is the user-info response. A null response or null data is ignored and leaves
        // the current view as it is.
        if (reqCode == 4002) {
            if (respData == null) {
                return;
            }
            WishFillUserResp resp = (WishFillUserResp) respData.getDatas();
            if (resp == null) {
                return;
            }
            userInfo = resp.getObj();
            bindUserInfo();
        } else if (reqCode == 4001) {
            // Code 4001 is the delete response. It records a "probNum" page-cache entry against
            // WishFillMainActivity and removes the returned records from the local DAO. It then
            // shows a toast and removes the adapter row at deletePosition.
            BaoMingApp app = (BaoMingApp) getApplication();
            app.addPageCache(WishFillMainActivity.class, "probNum");
            ListObj obj = (ListObj) respData.getDatas();
            SchoolExamDao.removeFromSchoolList(obj.getList());
            DialogUtils.showToast("已从校考清单删除");
            scoreAdapter.removeItem(deletePosition);
        }
    }

    private void requestUserInfo() {
        // The token type tells doPost how to parse the response. The request has no parameters,
        // and code 4002 routes its reply to httpReqSuccess.
        Type type = new ScoreManagementUserTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.GETUSER, null, type, 4002);
    }

    /**
     * 从校考清单删除同一院校、同一专业的全部记录
     */
    final void deleteExamScores(WishFillSchoolExamLocalInfo schExamInfo) {
        if (schExamInfo == null) {
            return;
        }
        // Records are matched by school ID as a string, profession ID and arts-or-sciences
        // category as a string. A null record or no matches sends nothing.
        List<WishFillSchoolExamLocalInfo> list = SchoolExamDao.getBySchoolAndProf(
                String.valueOf(schExamInfo.getSchoolID()),
                schExamInfo.getProfID(),
                schExamInfo.getArtsOrSciences() + "");
        if (ViewTextUtils.isCollectionEmpty(list)) {
            return;
        }
        List<WishFillLocalDataInfo> deleteList = new ArrayList<>();
        for (WishFillSchoolExamLocalInfo listItem : list) {
            // Each match becomes a delete entry that carries the local record ID as expressionId
            // and the parsed list ID as id. schoolExamListId must be a numeric string, or
            // Long.parseLong throws.
            WishFillLocalDataInfo deleteInfo = new WishFillSchoolExamLocalInfo();
            deleteInfo.setExpressionId(listItem.getId());
            deleteInfo.setId(Long.parseLong(listItem.getSchoolExamListId()));
            deleteList.add(deleteInfo);
        }
        Type type = new ScoreSchoolExamListTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("deleteList", deleteList);

        // Code 4001 routes the reply to the delete branch of httpReqSuccess.
        doPost(false, ReqApi.WishApi.DELSCHOOLEXAMLIST, params, type, 4001);
    }

    /**
     * Row position read by the 4001 success branch. It must hold the position of the deleted row
     * when that response arrives.
     */
    int deletePosition;
    @Override
    public void onDeleteExam(int position, WishFillSchoolExamLocalInfo schoolExamInfo) {
    // Nothing is deleted until the dialog is confirmed. The position and record are handed to
    // DeleteExamTask.
    DialogUtils.showDialog("提示", "确定删除该校考成绩吗？", new DeleteExamTask(this, position, schoolExamInfo), false);
    }

}

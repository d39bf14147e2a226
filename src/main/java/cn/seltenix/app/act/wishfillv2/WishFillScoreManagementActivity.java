/*
 * Shows the candidate's score profile (province, subject track, school exam score, joint exam type
 * and score) above a list of locally stored school-exam entries that the user can delete. The
 * profile comes from the "userInfo" intent extra. If that extra is absent, it comes from a
 * USER_INFO request whose reply reaches onDataResult with id 4002. The list is always read from
 * SchoolExamDao. A delete runs confirmDelete, then deleteSchoolExams, then a DELETE_SCHOOL_EXAM
 * request (id 4001), and onDataResult then removes the returned rows locally and reloads the
 * adapter. onResume reloads data when the application has flagged this class for refresh.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.DividerDecoration;
import cn.seltenix.app.adapter.wishfillv2.SchoolExamAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Resp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.format.ScoreFormatter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Implementing SchoolExamAdapter.SchoolExamListener lets the adapter's delete taps reach
 * confirmDelete.
 */
public class WishFillScoreManagementActivity extends BaseActivity implements SchoolExamAdapter.SchoolExamListener {

    private TextView schoolInfoViews;//省份科类
    private TextView artsAndSciencesView;

    private TextView collEntrExamScoreView; //专业校考分数
    private TextView jointProfNameView;//文/艺
    private TextView jointExamScoreView;//联考


    /**
     * Stays null until loadUserInfo or the 4002 reply sets it; bindUserInfo dereferences it, and
     * both edit buttons pass it on as the "userInfo" extra.
     */
    private WishFillUserV2Info userInfo;

    /**
     * 校考专业
     **/
    private RecyclerView recyclerView;
    /**
     * Created on the first non-empty load and reused afterwards through setData; its null check
     * also tells loadSchoolExamList whether the divider has already been added.
     */
    private SchoolExamAdapter schoolExamAdapter;

    /**
     * Adapter position of the entry being deleted. It is set only once the dialog is confirmed, so
     * only one pending deletion is tracked.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_score_management);
    }

    /**
     * Two separate flags are checked: the general one reloads both the profile and the list, and
     * the "schoolList" key reloads only the list, so when both are set the list is read twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app.needsRefresh(getClass())) {
            fetchUserInfo();
            loadSchoolExamList();
        }
        if (app.needsRefreshFor(getClass(), "schoolList")) {
            loadSchoolExamList();
        }
    }

    @Override
    public void initViews() {
        schoolInfoViews = (TextView) findViewById(R.id.province);//省份
        artsAndSciencesView = (TextView) findViewById(R.id.artsAndSciences);//文理科

        collEntrExamScoreView = (TextView) findViewById(R.id.collEntrExamScore);//校考分数
        jointProfNameView = (TextView) findViewById(R.id.jointProfName);//文/艺
        jointExamScoreView = (TextView) findViewById(R.id.jointExamScore); //联考分数

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void loadData() {
        loadUserInfo();
        loadSchoolExamList();
    }

    /**
     * 读取考生信息
     **/
    private void loadUserInfo() {
        // The extra is read back as a Serializable, so the sender must put a WishFillUserV2Info
        // under "userInfo" or the cast fails.
        userInfo = (WishFillUserV2Info) getIntent().getSerializableExtra("userInfo");
        if (userInfo == null) {
            fetchUserInfo();
        } else {
            bindUserInfo();
        }
    }

    private void fetchUserInfo() {
        // The anonymous TypeToken subclass captures the full generic type, so the reply can be
        // parsed as RespDataBase<WishFillUserV2Resp>; 4002 is the id that onDataResult matches to
        // bind the profile.
        Type t = new TypeToken<RespDataBase<WishFillUserV2Resp>>() {
        }.getType();
        request(false, ReqApi.WishApi.USER_INFO, null, t, 4002);
    }

    /**
     * 删除校考分数
     **/
    private void deleteSchoolExams(WishFillSchoolExamLocalV2Info item) {
        if (item == null) {
            return;
        }
        // Every local row with the same school ID (passed as a string) and profession ID is
        // deleted together, not only the tapped row.
        List<WishFillSchoolExamLocalV2Info> items = SchoolExamDao.queryBySchoolAndProf(String.valueOf(item.getSchoolID()), item.getProfID());
        if (DensityUtils.isEmptyList(items)) {
            return;
        }
        List<WishFillSchoolExamLocalV2Info> list = new ArrayList<>();
        for (WishFillSchoolExamLocalV2Info item2 : items) {
            // Each payload entry carries the local row id as expressionId and the parsed
            // schoolExamListId as id; Long.parseLong throws NumberFormatException if that string
            // is null or not numeric.
            WishFillSchoolExamLocalV2Info it = new WishFillSchoolExamLocalV2Info();
            it.setExpressionId(item2.getId());
            it.setId(Long.parseLong(item2.getSchoolExamListId()));
            list.add(it);
        }
        Type t = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalV2Info>>>() {
        }.getType();
        Map<String, Object> pd = new HashMap<>();
        // The list is sent under "deleteList", and the reply is parsed as a ListObj of entries
        // that onDataResult handles under id 4001.
        pd.put("deleteList", list);
        request(false, ReqApi.WishApi.DELETE_SCHOOL_EXAM, pd, t, 4001);
    }

    /**
     * 加载校考专业
     **/
    private void loadSchoolExamList() {
        List<WishFillSchoolExamLocalV2Info> items = SchoolExamDao.queryAll();
        // On a null or empty result the method returns before touching the adapter, so rows
        // already on screen stay visible.
        if (items == null || items.size() == 0) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration dividerDecoration = new DividerDecoration(this);
        dividerDecoration.setDividerHeight(DensityUtils.dp2px(this, 1.0f));
        // The divider is added only while no adapter exists, which means only on the first
        // non-empty load, so repeat loads do not stack decorations.
        if (schoolExamAdapter == null) {
            recyclerView.addItemDecoration(dividerDecoration);
        }
        if (schoolExamAdapter == null) {
            schoolExamAdapter = new SchoolExamAdapter(this, items);
            recyclerView.setAdapter(schoolExamAdapter);
        } else {
            schoolExamAdapter.setData(items);
        }
        schoolExamAdapter.setListener(this);
    }

    private void bindUserInfo() {
        schoolInfoViews.setText(userInfo.getSimpleProvinceName());
        artsAndSciencesView.setText(userInfo.getArtsOrSciencesStr());
        // The score is a boxed Double; when it is null the view keeps whatever text it already
        // had.
        Double collEntrExamScore = userInfo.getCollEntrExamScore();
        if (collEntrExamScore != null) {
            collEntrExamScoreView.setText(ScoreFormatter.format(collEntrExamScore));
        }
        jointProfNameView.setText(userInfo.getJointProfTypeName());
        Double jointExamScore = userInfo.getJointExamScore();

        View jointExamScoreLayout = findViewById(R.id.jointExamScoreLayout);
        // A profTypeStatus of 3 hides the whole joint exam row; any other value shows it with the
        // formatted joint score.
        if (userInfo.getProfTypeStatus() == 3) {
            jointExamScoreLayout.setVisibility(View.GONE);
        } else {
            jointExamScoreLayout.setVisibility(View.VISIBLE);
            jointExamScoreView.setText(ScoreFormatter.format(jointExamScore));
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class handles a click first; only when it returns false are this screen's ids
        // checked.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        // perfectInfo and jointExamEdit behave identically: both log the same event and open
        // WishFillInfoV2Activity with the current userInfo.
        if (id == R.id.perfectInfo) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理-完善信息");
            Intent intent = new Intent(this, WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;
        } else if (id == R.id.jointExamEdit) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理-完善信息");
            Intent intent = new Intent(this, WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;
        } else if (id == R.id.addSchExamScore) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理-去添加校考信息");
            // This branch starts the edit screen but falls through to return false instead of
            // returning true.
            AppUtils.startActivity(WishFillSchoolExamEditV2Activity.class);
        }
        return false;
    }

    /**
     * 删除校考成绩
     **/
    @Override
    public void confirmDelete(int position, final WishFillSchoolExamLocalV2Info info) {
        // The position is stored only inside the confirm callback, so cancelling the dialog leaves
        // selectedPosition unchanged.
        DialogUtils.showDialog("提示", "确定删除该校考成绩吗？", new Runnable() {
            @Override
            public void run() {
                selectedPosition = position;
                deleteSchoolExams(info);
            }
        }, false);
    }

    @Override
    public void onDataResult(RespDataBase base, boolean isFromCache, int id) {
        if (id == 4002) {
            // A null response or a null payload leaves the current profile and its views
            // untouched.
            if (base == null) {
                return;
            }
            WishFillUserV2Resp response = (WishFillUserV2Resp) base.getDatas();
            if (response == null) {
                return;
            }
            userInfo = response.getObj();
            bindUserInfo();
        } else if (id == 4001) {
            BaoMingApp app = (BaoMingApp) getApplication();
            // A successful delete flags the main screen to refresh "probNum". Then the rows
            // returned by the server are removed locally, and the adapter is reloaded from local
            // storage.
            app.markRefresh(WishFillMainV3Activity.class, "probNum");
            ListObj<WishFillSchoolExamLocalV2Info> obj = (ListObj<WishFillSchoolExamLocalV2Info>) base.getDatas();
            SchoolExamDao.delete(obj.getList());
            DialogUtils.showToast("已从校考清单删除");
            List<WishFillSchoolExamLocalV2Info> remaining = SchoolExamDao.queryAll();
            // A null query result is replaced with an empty list, so the adapter shows no rows
            // after the last entry is deleted.
            schoolExamAdapter.setData(remaining == null ? new ArrayList<WishFillSchoolExamLocalV2Info>() : remaining);
        }
    }

    @Override
    public String getPageTitle() {
        return "成绩管理";
    }
}

/*
 * Drives the form for adding a school-exam entry, or for replacing one. The user picks a school
 * (request 9001), then a major from that school (request 9002), then enters a score and, for some
 * enroll-basis types, a rank. In add mode, the save tap validates the form, checks local rows for
 * a duplicate, and posts the local row IDs with the score (request 4001). In modify mode, it first
 * posts a delete of the old server entries (request 4002). That response then removes the returned
 * rows locally and calls submitScores again. When request 4001 succeeds, each returned server ID
 * is written onto its local row, probabilities are recalculated and the page finishes.
 */
package cn.seltenix.app.wishfill2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfill.WishFillSchoolExamProfSelectActivity;
import cn.seltenix.app.act.wishfill.WishFillScoreManagementActivity;
import cn.seltenix.app.act.wishfill.WishFillSearchSchoolActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.SchoolExamProfInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishFillSchoolExamEditFragment extends BaseFragment {

    /**
     * The launching Intent, carried through the fragment arguments. onCreate reads it and
     * loadIntentData uses it in onCreateView, after the views exist.
     */
    private Intent       intentArgs;
    /**
     * True when editing an existing entry. It switches the save path to delete first and add
     * afterwards.
     */
    private boolean      isModify      = false;
    private boolean      fromWeb;
    private WishFillSchoolExamLocalInfo localInfo;
    /**
     * The current selection. A null here means "not chosen yet", and the guard before submitting
     * rejects it.
     */
    private Long         schoolId      = null;
    private String       artsOrSciences = null;
    private Long         profId        = null;
    private Double       examScore     = null;
    private Integer      examRank      = null;

    private View         rankLayout;
    private EditText     examScoreInput;
    private EditText     examRankInput;
    private TextView     schoolNameView;
    private TextView     profNameView;
    private TextView     submitBtn;
    private TextView examScoreTitle;
    private String       profName;
    /**
     * Set only after a major is picked in this session. applyEnrollBasis then clears the inputs,
     * but the prefill from modify mode survives the first load, because the flag is still false
     * then.
     */
    private boolean      profChosen    = false;
    /**
     * Full mark of the chosen major. A null or 0 value makes the score range check fall back to
     * 1..750.
     */
    private Double       profScoreFull = null;

    /**
     * Set by enroll basis 2. The score then comes from the user's profile, and the 1..750 range
     * applies even when a full mark is known.
     */
    private boolean      cultureScoreMode = false;
    /**
     * Only enroll basis 4 sets this. Together with the rank row being visible, it controls parsing
     * the rank, checking its range, and sending schoolExamRank.
     */
    private boolean      showRank = false;


    /**
     * Runs only when the Intent's isModify extra is true. It prefills state and views from the
     * serialized item, so bindViews must already have run.
     */
    private void loadModifyData(Intent intent) {
        isModify = intent.getBooleanExtra("isModify", false);
        if (isModify) {
            localInfo = (WishFillSchoolExamLocalInfo) intent.getSerializableExtra("item");
            if (localInfo == null) {
                return;
            }

            String schoolIdStr = localInfo.getSchoolID();
            // An empty or null school ID keeps whatever schoolId was already set from the Intent.
            if (schoolIdStr != null && schoolIdStr.length() > 0) {
                schoolId = Long.parseLong(schoolIdStr);
            }

            artsOrSciences = String.valueOf(localInfo.getArtsOrSciences());
            profId = Long.valueOf(localInfo.getProfID());

            examScore = localInfo.getSchoolExamScore();
            examRank = localInfo.getSchoolExamRank();
            String schoolName = localInfo.getSchoolName();
            profScoreFull = localInfo.getProfScoreFull();
            profName = localInfo.getProfName();

            schoolNameView.setText(schoolName);
            profNameView.setText(profName);
            if (examScore != null) {
                String formatScore = WishFillUtils.formatScore(examScore);
                examScoreInput.setText(formatScore);
            }
            // A rank of 0 or less counts as absent, so the rank input stays empty.
            if (examRank != null && examRank > 0) {
                examRankInput.setText(examRank + "");
            }

            // profChosen is still false at this point, so the prefilled score and rank are not
            // wiped.
            applyEnrollBasis(localInfo.getEnrollBasisType());
        }
    }

    /**
     * The rank field is required only while its row is visible. Both the button state and the save
     * tap use this check.
     */
    private boolean isFormIncomplete() {
        return ViewTextUtils.isCharSequenceEmpty(schoolNameView.getText())
               || ViewTextUtils.isCharSequenceEmpty(profNameView.getText())
               || StringUtils.isBlank(examScoreInput.getText().toString().trim())
               || (rankLayout.getVisibility() == View.VISIBLE
                   && StringUtils.isBlank(examRankInput.getText().toString().trim()));
    }

    /**
     * The full mark is concatenated as a Double. For example, profScoreFull 300.0 gives a hint
     * that ends in "300.0".
     */
    private void updateScoreHint() {
        if (profScoreFull != null && profScoreFull != 0) {
            setScoreLabel("校考分数","满分" + profScoreFull);
        } else {
            setScoreLabel("校考分数","请输入校考分数");
        }
    }

    /**
     * parseLong throws on a null or non-numeric schoolID extra. That skips the school name as well
     * and leaves schoolId unchanged.
     */
    private void loadIntentData() {
        if (intentArgs == null) {
            return;
        }
        fromWeb = intentArgs.getBooleanExtra("isFromWeb", false);
        String schoolIDStr = intentArgs.getStringExtra("schoolID");
        try {
            schoolId = Long.parseLong(schoolIDStr);
            String schoolName = intentArgs.getStringExtra("schoolName");
            schoolNameView.setText(schoolName);
        } catch (Exception e) {
        }

        // Runs after the plain school extras, so a modify item's values override them.
        loadModifyData(intentArgs);

    }

    /**
     * Runs once after binding and again after a school is reselected, so the button reflects the
     * current form state.
     */
    final void updateSubmitState() {
        if (isFormIncomplete()) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }

    /**
     * One watcher instance serves both inputs.
     */
    private void initListener() {
        ScoreTextWatcher watcher = new ScoreTextWatcher(this);
        examScoreInput.addTextChangedListener(watcher);
        examRankInput.addTextChangedListener(watcher);
    }

    /**
     * Must run before loadIntentData, which writes into these views. The final state update
     * reflects the layout's initial contents.
     */
    private void bindViews() {
        submitBtn = (TextView) findView(R.id.submitBtn);
        schoolNameView = (TextView) findView(R.id.schoolName);
        profNameView = (TextView) findView(R.id.profName);
        examScoreTitle = (TextView) findView(R.id.examScoreTitle);
        examScoreInput = (EditText) findView(R.id.examScore);
        rankLayout = findView(R.id.rankLayout);
        examRankInput = (EditText) findView(R.id.examRank);

        initListener();

        updateSubmitState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, intentArgs stays null and loadIntentData returns early.
        if (args == null) {
            return;
        }
        intentArgs = (Intent) args.getParcelable("intent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wishfill_school_exam_edit, null);

        bindViews();
        loadIntentData();

        return rootView;
    }

    /**
     * The whole Intent is wrapped as a parcelable argument and unpacked in onCreate.
     */
    public static WishFillSchoolExamEditFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        WishFillSchoolExamEditFragment fragment = new WishFillSchoolExamEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cancelled or failed pickers leave the form untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 9001) {
            // Defaults to 0 if the picker returns no school ID.
            schoolId = data.getLongExtra("schoolID", 0);
            String schoolName = data.getStringExtra("schoolName");
            schoolNameView.setText(schoolName);
            // Majors belong to a school, so picking a new school clears the major, score and rank.
            // The null profId blocks saving until a major is chosen again.
            artsOrSciences = null;
            profId = null;
            profNameView.setText("");
            examScoreInput.setText("");
            rankLayout.setVisibility(View.GONE);
            examRankInput.setText("");
            setScoreLabel("校考分数","请输入校考分数");
            updateSubmitState();
        } else if (requestCode == 9002) {
            // A result without major info changes nothing.
            SchoolExamProfInfo schoolExamProfInfo = (SchoolExamProfInfo) data.getSerializableExtra("schoolExamProfInfo");
            if (schoolExamProfInfo == null) {
                return;
            }

            artsOrSciences = schoolExamProfInfo.getArtsOrSciences();
            profId = Long.valueOf(schoolExamProfInfo.getProfID());
            profName = schoolExamProfInfo.getProfName();
            profScoreFull = schoolExamProfInfo.getProfScoreFull();

            if(profName != null){
                profNameView.setText(schoolExamProfInfo.getShowProfName());
            }

            // Set before applyEnrollBasis so the score and rank inputs are cleared for the new
            // major.
            profChosen = true;
            applyEnrollBasis(schoolExamProfInfo.getEnrollBasisType());
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.schoolNameLayout) {
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillSearchSchoolActivity.class);
            startActivityForResult(intent, 9001);
        } else if (viewId == R.id.profNameLayout) {
            // The major picker is scoped to a school, so it needs one chosen first.
            if (schoolId == null) {
                DialogUtils.showToast("请选择校考院校");
                return;
            }
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillSchoolExamProfSelectActivity.class);
            intent.putExtra("schoolID", schoolId);
            startActivityForResult(intent, 9002);
        } else if (viewId == R.id.submitBtn) {
            // Tracked before validation, so every save tap is counted.
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考清单编辑页保存");

            if (isFormIncomplete()) {
                DialogUtils.showToast("请完善信息");
                return;
            }

            // Parses the score as a Double. Input such as "abc" shows a toast and stops here.
            try{
                examScore = Double.valueOf(examScoreInput.getText().toString());
            }catch (Exception ignored){
                DialogUtils.showToast("专业分数非法");
                return;
            }

            // The rank is parsed only while rank mode is on and its row is visible.
            if(showRank && rankLayout.getVisibility() == View.VISIBLE) {
                try {
                    examRank = Integer.valueOf(examRankInput.getText().toString());
                } catch (Exception ignored) {
                    DialogUtils.showToast("专业排名非法");
                    return;
                }
            }

            if(!StringUtils.isNumeric(examScoreInput.getText().toString())){
                DialogUtils.showToast("专业分数应为数值");
                return;
            }

            if(rankLayout.getVisibility() == View.VISIBLE){
                if(!StringUtils.isSignedInteger(examRankInput.getText().toString())){
                    DialogUtils.showToast("专业排名应为整数数值");
                    return;
                }
            }

            // With a full mark of 300, a score of 320 is rejected. In culture mode, or with no
            // full mark, the accepted range is 1..750.
            if(profScoreFull != null && profScoreFull != 0 && !cultureScoreMode){
                if(examScore < 1 || examScore > profScoreFull){
                    DialogUtils.showToast("成绩或排名输入超出正常范围");
                    return;
                }
            }
            else {
                if (examScore < 1 || examScore > 750) {
                    DialogUtils.showToast("成绩或排名输入超出正常范围");
                    return;
                }
            }

            // The accepted range is 1..100000. Unparsable text leaves examRankInt at 0, which is
            // rejected.
            if(showRank && rankLayout.getVisibility() == View.VISIBLE) {

                String examRankStr = examRankInput.getText().toString();
                int examRankInt = 0;
                try {
                    examRankInt = Integer.parseInt(examRankStr);
                } catch (Exception ignored) {

                }

                if (examRankInt < 1 || examRankInt > 100000) {
                    DialogUtils.showToast("排名输入超出正常范围");
                    return;
                }
            }

            // Final guard on selection state. It also catches a school picked without a major,
            // which clears profId.
            if (schoolId == null || profId == null || artsOrSciences == null || profName == null || examScore == null) {
                DialogUtils.showToast("请完善信息");
                return;
            }

            // Modify mode sends only the delete here. The add follows from httpReqSuccess once
            // request 4002 returns.
            if (isModify) {
                if (localInfo == null) {
                    return;
                }
                deleteOldEntries(localInfo);
            } else {
                // The rows found here are reused by submitScores, so it does not query them a
                // second time.
                List<WishFillSchoolExamLocalInfo> list = SchoolExamDao.getByCondition(schoolId, profId, artsOrSciences);
                if (SchoolExamDao.hasValidSchoolExamListId(list)) {
                    DialogUtils.showToast("您已添加过该专业，请勿重复添加");
                    return;
                }

                // When the rank row is hidden, 0 is passed and submitScores leaves the rank out of
                // the request.
                if(showRank && rankLayout.getVisibility() == View.VISIBLE) {
                    submitScores(examScore, examRank, list);
                }
                else{
                    submitScores(examScore, 0, list);
                }
            }
        }
    }

    private void setScoreLabel(String scoreTitle, String scoreHint) {
        examScoreTitle.setText(scoreTitle);
        examScoreInput.setHint(scoreHint);
    }

    /**
     * A null or empty list is re-queried with the current school, major and arts/sciences values;
     * this is the path taken after a delete. If nothing is found, the progress dialog closes and
     * no request is sent.
     */
    private void submitScores(Double score, Integer rank, List<WishFillSchoolExamLocalInfo> list) {
        if (list == null || list.size() == 0) {
            list = SchoolExamDao.getByCondition(schoolId, profId, artsOrSciences);
        }
        if (list == null || list.size() == 0) {
            DialogUtils.closeProgress();
            return;
        }

        Long[] longArray = new Long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            WishFillLocalDataInfo dataInfo = list.get(i);
            // A null row leaves a null slot in the ID array.
            if (dataInfo == null) {
                continue;
            }
            longArray[i] = dataInfo.getId();
        }

        SubmitScoresTypeToken typeToken = new SubmitScoresTypeToken(this);
        Type type = typeToken.getType();

        Map<String, Object> params = new HashMap<>();
        if(showRank && rankLayout.getVisibility() == View.VISIBLE) {
            params.put("schoolExamRank", rank);
        }
        params.put("schoolExamScore", score);
        params.put("expressionIds", longArray);
        // The enroll-basis type comes from the first matching row only.
        params.put("enrollBasisType", list.get(0).getEnrollBasisType());

        // Request code 4001 routes the response to the add branch of httpReqSuccess.
        requestAsyncWithProgress(true,
                ReqApi.WishApi.ADDSCHOOLEXAMLIST,
                params,
                type, 4001);
    }

    /**
     * After 4002, the progress dialog stays open because submitScores starts another request. The
     * early exits of the 4002 branch close it by hand.
     */
    @Override
    public boolean closeProgressWhenSuccess(int requestCode) {
        return requestCode != 4002;
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean isFromCache, int requestCode) {
        if (respDataBase == null || respDataBase.getDatas() == null) {
            return;
        }
        if (requestCode == 4001) {
            BaoMingApp baoMingApp = ActivityLauncher.getApp();
            if (baoMingApp == null) {
                return;
            }
            baoMingApp.addPageCache(WishFillMainActivity.class, "probNum");
            baoMingApp.addPageCache(WishFillScoreManagementActivity.class, "schoolList");
            baoMingApp.registerClass(SchoolExamFragment.class);

            if (respDataBase != null && respDataBase.getDatas() != null) {
                ListObj<WishFillSchoolExamLocalInfo> listObj = (ListObj<WishFillSchoolExamLocalInfo>) respDataBase.getDatas();
                List<WishFillSchoolExamLocalInfo> datalist = listObj.getList();
                if (ViewTextUtils.isCollectionEmpty(datalist)) {
                    return;
                }

                List<WishFillSchoolExamLocalInfo> updateList = new ArrayList<>();
                // Maps each returned record back to its local row through expressionId. The server
                // ID is stored as schoolExamListId, the same value deleteOldEntries later parses
                // for deletion.
                for (WishFillLocalDataInfo localDataInfo : datalist) {
                    WishFillSchoolExamLocalInfo item = SchoolExamDao.getById(localDataInfo.getExpressionId());
                    item.setSchoolExamListId(localDataInfo.getId() + "");
                    updateList.add(item);
                }

                // A missing rank becomes 0 before probabilities are recalculated.
                if(examRank == null){
                    examRank = 0;
                }

                SchoolExamDao.recalculateProbability(updateList,examScore,examRank);
                // Both branches finish the page.
                if (fromWeb) {
                    finish();
                    return;
                }

                finish();
            }
            return;
        }

        // The delete succeeded. The returned rows leave the local school list, then the add is
        // resubmitted with a null list, so the current selection is re-queried.
        if (requestCode == 4002) {
            BaoMingApp baoMingApp = ActivityLauncher.getApp();
            baoMingApp.addPageCache(WishFillMainActivity.class, "probNum");
            baoMingApp.addPageCache(WishFillMainActivity.class, "wishNum");
            if (respDataBase.getDatas() == null) {
                DialogUtils.closeProgress();
                return;
            }
            ListObj<WishFillSchoolExamLocalInfo> listObj = (ListObj<WishFillSchoolExamLocalInfo>) respDataBase.getDatas();
            List<WishFillSchoolExamLocalInfo> dataInfos = listObj.getList();
            if (dataInfos == null || dataInfos.size() == 0) {
                DialogUtils.closeProgress();
                return;
            }
            SchoolExamDao.removeFromSchoolList(dataInfos);
            submitScores(examScore, examRank, null);
        }
    }

    @Override
    public String getPageName() {
        return "校考院校专业管理Frg";
    }

    /**
     * Collects every local row matching the old item's school, major and arts/sciences values.
     * Each row is paired with its server list ID. When no row matches, no request is sent.
     */
    private void deleteOldEntries(WishFillSchoolExamLocalInfo localInfo) {
        List<WishFillLocalDataInfo> deleteList = new ArrayList<>();

        List<WishFillSchoolExamLocalInfo> list = SchoolExamDao.getBySchoolAndProf(String.valueOf(localInfo.getSchoolID()), localInfo.getProfID(), localInfo.getArtsOrSciences() + "");
        if (ViewTextUtils.isCollectionEmpty(list)) {
            return;
        }

        for (WishFillSchoolExamLocalInfo info : list) {
            WishFillLocalDataInfo delInfo = new WishFillLocalDataInfo();
            delInfo.setExpressionId(info.getId());
            // Each row needs a numeric schoolExamListId, or parseLong throws.
            delInfo.setId(Long.parseLong(info.getSchoolExamListId()));
            deleteList.add(delInfo);
        }

        DeleteOldEntriesTypeToken typeToken = new DeleteOldEntriesTypeToken(this);
        Type type = typeToken.getType();

        Map<String, Object> params = new HashMap<>();
        params.put("deleteList", deleteList);

        // Request code 4002 routes the response to the delete branch, which chains into
        // submitScores.
        requestAsyncWithProgress(true,
                ReqApi.WishApi.DELSCHOOLEXAMLIST,
                params,
                type, 4002);
    }

    /**
     * Starts by making both inputs editable and turning culture mode off, then adjusts the form by
     * type. A null type only resets the label. Types outside 1..6 leave the rank row's visibility
     * unchanged.
     */
    private void applyEnrollBasis(Integer value) {
        if(profChosen) {
            examScoreInput.setText("");
            examRankInput.setText("");
        }

        examScoreInput.setEnabled(true);
        examScoreInput.setClickable(true);
        examRankInput.setEnabled(true);
        examRankInput.setClickable(true);
        cultureScoreMode = false;

        if(value == null) {
            setScoreLabel("校考分数","请输入校考分数");
            return;
        }
        // Sets the full-mark hint first so case 2 can replace the label afterwards.
        updateScoreHint();
        switch (value) {
            case 1:
                rankLayout.setVisibility(View.GONE);
                break;
            case 2:
                rankLayout.setVisibility(View.GONE);
                cultureScoreMode = true;
                setScoreLabel("文化分数","请输入文化分数");
                WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
                if (userInfo == null) {
                    return;
                }

                // If user info is missing, case 2 returns with the label switched but the score
                // input still editable.
                examScoreInput.setText(userInfo.getCollEntrExamScore() + "");
                examScoreInput.setEnabled(false);
                examScoreInput.setClickable(false);
                break;
            case 3:
                rankLayout.setVisibility(View.GONE);
                break;
            case 4:
                // The only branch that shows the rank row and turns on rank handling.
                showRank = true;
                rankLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                rankLayout.setVisibility(View.GONE);
                break;
            case 6:
                rankLayout.setVisibility(View.GONE);
                break;
        }
    }
}

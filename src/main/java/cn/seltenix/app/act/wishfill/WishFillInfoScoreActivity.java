/*
 * Lets the user view their wish-fill profile, enter a college entrance exam score and a joint exam
 * score, and save each to the server. On start, and on each new intent, it requests the user info
 * (code 4001). That response fills the fields and requests the score expressions (code 4003),
 * which set the full-score limits and reveal the content. Tapping a score field opens
 * ScoreInputDialog; its callback checks the input against the two WishScore holders, then saves
 * either directly or after a confirmation dialog (codes 4004 and 4005). savedFlags records which
 * saves succeeded, and the save button then opens WishFillMainActivity.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.UserWishFillInfo;
import cn.seltenix.app.model.wishfill.WishFillExpressObj;
import cn.seltenix.app.model.wishfill.WishFillExpressVersion;
import cn.seltenix.app.model.wishfill.WishFillScoreUpdate;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.model.wishfill.WishScore;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogCallback;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.SpanUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.wishfill.CurrentWishFillUser;
import cn.seltenix.app.widget.MessageDialog;
import cn.seltenix.app.widget.ScoreInputDialog;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class WishFillInfoScoreActivity extends BaseActivity {

    //完善分数
    private EditText professionalScoreEdit;
    private EditText culturalScoreEdit;

    private TextView saveButton; // 保存按钮

    private View contentLayout;
    private View loadingView;

    /**
     * Null until the 4001 response arrives; several refresh and save methods return without effect
     * while it is null.
     */
    private WishFillUserInfo userInfo;//当前用户的所有填报信息

    private ScoreInputDialog scoreInputDialog;//分数输入对话框

    private MessageDialog messageDialog;//分数保存对话框

    /**
     * Per-score state for the two fields, type 1 for the entrance score and type 2 for the joint
     * score (set in initData): full score, remaining change count (hintNum), displayed score and
     * last validated input.
     */
    private WishScore collEntrScore = new WishScore();
    private WishScore jointScore = new WishScore();

    /**
     * Key 1 is added when the entrance score save succeeds (4004) and key 2 when the joint score
     * save succeeds (4005); completeScoreEntry only checks whether a key is present, not its
     * value.
     */
    private SparseArray<Integer> savedFlags = new SparseArray<>();

    /**
     * Fires for both score fields, including programmatic setText calls, so the save button state
     * follows every change.
     */
    private TextWatcher scoreWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButtonState();
        }
    };

    /**
     * 保存完分数之后，进入志愿填报主页面
     */
    private void completeScoreEntry() {
        // Without user info the button does nothing and the page stays open.
        if (userInfo != null) {
            int profStatus = userInfo.getProfTypeStatus();
            Integer cultural = savedFlags.get(1);
            boolean isImprovedSub;

            // Status 3 is the case where refreshProfileInfo disables the joint field, so only a
            // saved entrance score counts; otherwise saving either score counts. Example: status 3
            // with only key 2 present leaves isImprovedSub false.
            if (profStatus == 3) {
                isImprovedSub = cultural != null;
            } else {
                Integer special = savedFlags.get(2);
                isImprovedSub = cultural != null || special != null;
            }

            // The preference is written only when a score was saved during this visit; navigation
            // to the main page happens either way.
            if (isImprovedSub) {
                BaoMingApp context = (BaoMingApp)getApplication();
                AppPrefs.putPrefTracked(this, "wish_fill_has_improve_score_info", true, true);
            }

            startActivity(new Intent(WishFillInfoScoreActivity.this, WishFillMainActivity.class));
            finish();
        }
    }

    /**
     * 刷新当前填报信息中的个人分数
     */
    private void fillScoresFromUser() {
        if (userInfo != null) {
            // The remaining change counts come from the server's user info, so the click checks
            // and the dialogs use those values.
            collEntrScore.setHintNum(userInfo.getCanModifyNum());
            jointScore.setHintNum(userInfo.getCanModifyJointScoreNum());

            // Both fields are cleared first so a reload through onNewIntent drops stale text; a
            // score that is null or at most 0 leaves its field empty.
            culturalScoreEdit.setText("");
            professionalScoreEdit.setText("");
            if (userInfo.getCollEntrExamScore() != null && userInfo.getCollEntrExamScore() > 0.0) {
                String score = String.valueOf(userInfo.getCollEntrExamScore());
                culturalScoreEdit.setText(String.valueOf(userInfo.getCollEntrExamScore()));
                collEntrScore.setScore(score);
            }
            if (userInfo.getJointExamScore() != null && userInfo.getJointExamScore() > 0.0) {
                String score = String.valueOf(userInfo.getJointExamScore());
                professionalScoreEdit.setText(score);
                jointScore.setScore(score);
            }
        }
    }

    private DialogCallback dialogCallback = new DialogCallback() {

        @Override
        public void onCancel() {
            dismissDialog(scoreInputDialog, true);
        }

        @Override
        public void onInputConfirm(int id, int which, String content) {
            // Any other which leaves isDismiss true, so the dialog just closes.
            boolean isDismiss = true;
            switch (which) {
                case 1://文化高考成绩
                    // The validators return false to keep the dialog open for correction and true
                    // to close it.
                    isDismiss = validateHighScore(which, content);
                    break;
                case 2://专业统考成绩
                    isDismiss = validateUnifiedScore(which, content);
                    break;
            }
            dismissDialog(scoreInputDialog, isDismiss);
        }
    };

    /**
     * Null-safe; with isDismiss false the dialog stays open.
     */
    private void dismissDialog(AlertDialog mDialog, boolean isDismiss) {
        if (mDialog != null) {
            if (isDismiss) {
                mDialog.dismiss();
            }
        }
    }


    /**
     * 统考成绩验证
     */
    private boolean validateUnifiedScore(int which, String content){
        // A full score of 0 means no limit has been set by the 4003 response, and the dialog then
        // closes without validating or saving.
        if(jointScore.getFullScore() != 0) {
            boolean validateResult = true;
            // With no changes left the toast is shown but validateResult stays true, so the dialog
            // closes without saving.
            if (jointScore.getHintNum() < 1) {
                DialogUtils.showToast("统考成绩修改次数已用完");
            } else if (SpanUtils.isEmpty(content)) {
                DialogUtils.showToast("统考成绩不能为空");
                validateResult = false;
            } else {
                try {
                    double inputScore = Double.parseDouble(content);
                    // Accepted range is above 0 and at most the full score; with a full score of
                    // 300, 300 passes, while 0 or 300.5 shows the toast and keeps the dialog open.
                    if (inputScore > jointScore.getFullScore() || inputScore <= 0.0) {
                        DialogUtils.showToast("统考成绩输入超出正常范围");
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    DialogUtils.showToast("请输入正确的统考成绩");
                    return false;
                }

                // The raw text is kept as the input score, which saveScore later copies into the
                // field before posting.
                jointScore.setInputScore(content);
                confirmSaveScore(which);
            }

            return validateResult;
        }

        return true;
    }

    /**
     * 显示加载数据界面
     */
    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 高考成绩验证
     */
    private boolean validateHighScore(int which, String content) {
        // Same rules as validateUnifiedScore, applied to the entrance score (type 1).
        if(collEntrScore.getFullScore() != 0) {
            boolean validateResult = true;
            if (collEntrScore.getHintNum() < 1) {
                DialogUtils.showToast("高考成绩修改次数已用完");
            } else if (SpanUtils.isEmpty(content)) {
                DialogUtils.showToast("高考成绩不能为空");
                validateResult = false;
            } else {
                try {
                    double inputScore = Double.parseDouble(content);
                    // Example with a full score of 300: 299.5 passes, while -1 or 301 keeps the
                    // dialog open.
                    if (inputScore > collEntrScore.getFullScore() || inputScore <= 0.0) {
                        DialogUtils.showToast("高考成绩输入超出正常范围");
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    DialogUtils.showToast("请输入正确的高考成绩");
                    return false;
                }

                collEntrScore.setInputScore(content);
                confirmSaveScore(which);
            }

            return validateResult;
        }
        return true;
    }

    /**
     * 显示内容界面
     */
    private void showContentView() {
        // Called only from the 4003 branch of initView, so after onNewIntent the loading view
        // stays until the expression response arrives.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新个人档案信息
     */
    private void refreshProfileInfo () {
        if (userInfo != null) {
            TextView tkTitleView = (TextView)findViewById(R.id.tv_tk_title);
            TextView tkUntilView = (TextView)findViewById(R.id.tv_tk_until);

            // For status 3 the joint field is disabled and filled with placeholder text. The limit
            // is raised to 20 because an InputFilter also applies to setText, and 6 characters
            // would cut the placeholder. The placeholder counts as non-empty, so the save button
            // can enable with only the entrance score filled.
            if (userInfo.getProfTypeStatus() == 3) {
                professionalScoreEdit.setEnabled(false);
                professionalScoreEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                professionalScoreEdit.setText("非统考专业无统考成绩");

                tkTitleView.setTextColor(AppUtils.getColor(R.color.grayb1));
                professionalScoreEdit.setTextColor(AppUtils.getColor(R.color.grayb1));
                tkUntilView.setTextColor(AppUtils.getColor(R.color.grayb1));

            } else {
                tkTitleView.setTextColor(AppUtils.getColor(R.color.color_text_33));
                professionalScoreEdit.setTextColor(AppUtils.getColor(R.color.color_text_60));
                tkUntilView.setTextColor(AppUtils.getColor(R.color.color_text_33));

                professionalScoreEdit.setEnabled(true);
                // Other statuses restore a 6-character limit for the score text.
                professionalScoreEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }
            TextView proInfoView = (TextView)findViewById(R.id.proInfo);

            String provinceName = userInfo.getProvinceName();
            String artsOrScience = userInfo.getArtsOrSciencesStr();
            String matchProfName = userInfo.getProfNameWithProfType();
            // Joined as province/profession name/arts-or-sciences.
            provinceName = provinceName.concat("/").concat(matchProfName)
                    .concat("/").concat(artsOrScience);
            proInfoView.setText(provinceName);
        }
    }

    /**
     * 刷新修改图标
     */
    private void refreshProInfoIcon() {
        ImageView proIfoIcon = (ImageView)findViewById(R.id.proInfoIcon);
        if (userInfo != null && proIfoIcon != null) {
            // The enabled image is used only when all three counts checked by hasModifiableChances
            // are positive.
            if (hasModifiableChances()) {
                proIfoIcon.setImageResource(R.mipmap.ic_wishfill_info_enable_true);
            } else {
                proIfoIcon.setImageResource(R.mipmap.ic_wishfill_info_enable_false);
            }
        }
    }

    /**
     * 刷新完善分数按钮的样式
     */
    private void updateSaveButtonState() {
        // Save is enabled only when both fields have text; if either is empty, the button is
        // greyed and disabled.
        if (UiUtils.isEmpty(professionalScoreEdit.getText())
                || UiUtils.isEmpty(culturalScoreEdit.getText())) {
            saveButton.setBackground(AppUtils.getDrawable(R.drawable.wish_gray_corner_btn_bg_02));
            saveButton.setEnabled(false);
        } else {
            saveButton.setBackground(AppUtils.getDrawable(R.drawable.wish_blue_corner_btn_bg_02));
            saveButton.setEnabled(true);
        }
    }

    /**
     * 是否有修改机会(专业修改次数、省份修改次数、统考成绩修改次数)
     * 否则为灰色样式
     */
    private boolean hasModifiableChances() {
        boolean hasChance = false;
        if (userInfo != null) {
            Integer canModifyProvinceNum = userInfo.getCanModifyProvinceNum();
            Integer canModifyJointScoreNum = userInfo.getCanModifyJointScoreNum();
            Integer canModifyNum = userInfo.getCanModifyNum();
            // All three counts must be non-null and above 0; for example province 2, joint 0 and
            // other 3 gives false.
            if (canModifyProvinceNum != null && canModifyProvinceNum > 0
                    && canModifyJointScoreNum != null && canModifyJointScoreNum > 0
                    && canModifyNum != null && canModifyNum > 0) {
                hasChance = true;
            }
        }
        return hasChance;
    }

    private void loadUserInfo() {
        Type retType = new TypeToken<RespDataBase<WishFillUserResp>>() {
        }.getType();
        // The response is matched in initView by request code 4001.
        doPost(false, ReqApi.WishApi.WISH_FILL_USER_INFO, null, retType, 4001);
    }

    @Override
    public String getPageName() {
        return "志愿信息";
    }

    @Override
    public void initData() {
        // The type values 1 and 2 match the which values used by the input dialog callback,
        // confirmSaveScore and saveScore.
        collEntrScore.setInputTitle("高 考 成 绩 ：");
        collEntrScore.setType(1);
        jointScore.setInputTitle("统 考 成 绩 ：");
        jointScore.setType(2);
        loadUserInfo();
    }

    @Override
    public void initView(RespDataBase respData, boolean isFromCache, int reqCode) {
        if (respData != null) {
            if (reqCode == 4001) {
                // Order matters: the expression request is sent first, then the scores are filled,
                // then refreshProfileInfo may overwrite the joint field with the status-3
                // placeholder.
                if (respData.getDatas() != null && ((WishFillUserResp) respData.getDatas()).getObj() != null) {
                    userInfo = ((WishFillUserResp) respData.getDatas()).getObj();
                    loadExpressVersion(userInfo.getProvinceID(), userInfo.getProfType());
                    fillScoresFromUser();
                    refreshProfileInfo();
                    refreshProInfoIcon();
                    // Enables save when both fields hold text, the same outcome
                    // updateSaveButtonState gives.
                    if (!TextUtils.isEmpty(professionalScoreEdit.getText()) && !TextUtils.isEmpty(culturalScoreEdit.getText())) {
                        saveButton.setBackground(AppUtils.getDrawable(R.drawable.wish_blue_corner_btn_bg_02));
                        saveButton.setEnabled(true);
                    }
                }
            } else if (reqCode == 4003) {
                if (respData.getDatas() != null) {
                    // The response carries two expression versions; the school one is used only
                    // when profTypeStatus is 3, and the general one otherwise or when user info is
                    // missing.
                    WishFillExpressVersion collEntrExpVs = ((WishFillExpressObj) respData.getDatas()).getScoreExpressionVersion();
                    WishFillExpressVersion expVs = ((WishFillExpressObj) respData.getDatas()).getSchoolScoreExpressionVersionDO();
                    showContentView();
                    if (userInfo == null || userInfo.getProfTypeStatus() != 3) {
                        expVs = collEntrExpVs;
                    }
                    if (expVs != null) {
                        // getW gives the entrance full score and getQ the joint full score, and
                        // each also becomes the dialog hint; without an expression neither is set
                        // here.
                        collEntrScore.setFullScore(expVs.getW());
                        collEntrScore.setInputHint("满分" + collEntrScore.getFullScore());
                        jointScore.setFullScore(expVs.getQ());
                        jointScore.setInputHint("满分" + jointScore.getFullScore());
                    }
                }
            } else if (reqCode == 4004) {
                //清除本地缓存的统考表达式版本
                AppPrefs.removePref(this, "wishfill_joint_exam_express_version");
                ((BaoMingApp) getApplication()).refreshActivity(WishFillMainActivity.class);
                if (respData != null && respData.getDatas() != null) {
                    // The server returns the remaining entrance-score change count, which replaces
                    // the local count.
                    Integer chanceNum = ((WishFillScoreUpdate)respData.getDatas()).getCanModifyCollEntrExamScoreNum();
                    collEntrScore.setHintNum(chanceNum);
                    // Marks the entrance score as saved for completeScoreEntry.
                    savedFlags.append(1, 1);
                    // The same text already passed Double.parseDouble in validateHighScore. The
                    // formatted value goes into the locally stored user info JSON, while the DAO
                    // updates receive the raw input.
                    String score = ListUtils.format(Double.parseDouble(collEntrScore.getInputScore()));

                    // 保存成绩到本地
                    UserWishFillInfo userInfo = CurrentWishFillUser.getUserInfo();
                    // Creates a fresh record when no local user info exists, so the score is still
                    // stored.
                    if (userInfo == null) {
                        userInfo = new UserWishFillInfo();
                    }
                    userInfo.setCollEntrExamScore(score);
                    AppPrefs.putPref(this, "wishfill_user_info", JsonUtils.toJson(userInfo));

                    SchoolExamDao.updateCollEntrExamScore(collEntrScore.getInputScore());
                    SchoolExamDao.updateSchoolCollEntrScore(collEntrScore.getInputScore());
                    SchoolExamDao.updateProfCollEntrScore(collEntrScore.getInputScore());
                    SchoolExamDao.refresh();
                }
            } else if (reqCode == 4005) {
                //清除本地缓存的统考表达式版本
                AppPrefs.removePref(this, "wishfill_joint_exam_express_version");
                ((BaoMingApp) getApplication()).refreshActivity(WishFillMainActivity.class);
                if (respData != null && respData.getDatas() != null) {
                    Integer canModifyJointExamScoreNum = ((WishFillScoreUpdate) respData.getDatas()).getCanModifyJointExamScoreNum();
                    // The joint save updates only the change count, the saved flag and the DAO,
                    // not the stored user info JSON.
                    jointScore.setHintNum(canModifyJointExamScoreNum);
                    savedFlags.append(2, 2);
                    SchoolExamDao.updateJointExamScore(jointScore.getInputScore());
                    SchoolExamDao.refresh();
                }
            }
        }
    }

    /**
     * 修改次数较多时直接保存，否则先弹出确认对话框
     */
    private void confirmSaveScore(int type) {
        // Runs only once user info is loaded. With more than 4 changes left the score saves at
        // once; otherwise the user confirms first (hintNum 5 saves directly, hintNum 3 asks).
        if (userInfo != null){
            int hintNum = type == 1
                    ? collEntrScore.getHintNum() : jointScore.getHintNum();
            if (hintNum > 4) {
                saveScore(type);
            } else {
                showSaveConfirmDialog(type, hintNum);
            }
        }
    }

    /**
     * 分数保存对话框显示
     * @param type 分数类型
     * @param hintNum 修改次数
     */
    private void showSaveConfirmDialog(int type, int hintNum) {

        String message;
        // The tip shows the count left after this save, so hintNum 3 formats 2; at 1 or below, the
        // final-change message is used.
        if (hintNum > 1) {
            message = String.format(
                    AppUtils.getString(R.string.wish_fill_modify_info_tip), hintNum - 1);
        } else {
            message = AppUtils.getString(R.string.wish_fill_modify_info_finish);
        }
        // One dialog instance is reused; which(type) comes back as onConfirm's which, so the
        // confirmed save targets the right score.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }
        messageDialog.which(type).message(message).negativeText("返回").positiveText("确定")
                .cancelable(false).callback(new DialogCallback() {
            @Override
            public void onCancel() {
                dismissDialog(messageDialog, true);
            }

            @Override
            public void onConfirm(int which) {
                dismissDialog(messageDialog, true);
                saveScore(which);
            }

        });
        messageDialog.show();
    }

    /**
     * 保存成绩
     */
    private void saveScore(int type) {
        switch (type) {
            case 1:
                // The validated input is written into the field first because saveHighScore and
                // saveUnifiedScore post the field text, not the WishScore.
                setScoreView(culturalScoreEdit, collEntrScore);
                saveHighScore();
                break;
            case 2:
                setScoreView(professionalScoreEdit, jointScore);
                saveUnifiedScore();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        professionalScoreEdit = (EditText) findViewById(R.id.professionalScore);
        culturalScoreEdit = (EditText) findViewById(R.id.culturalScore);

        saveButton = (TextView)findViewById(R.id.scoreSaveBtn);

        contentLayout = findViewById(R.id.wishFillScoreLayout);
        loadingView = findViewById(R.id.loading);

        // Not focusable, so a tap does not bring up the keyboard; onClick opens the score dialog
        // instead.
        professionalScoreEdit.setFocusable(false);
        culturalScoreEdit.setFocusable(false);

        professionalScoreEdit.addTextChangedListener(scoreWatcher);
        culturalScoreEdit.addTextChangedListener(scoreWatcher);
    }

    /**
     * 获取高考分、统考分表达式
     */
    private void loadExpressVersion(String provinceId, String profType) {
        // 高考分、统考分表达式
        Type retType = new TypeToken<RespDataBase<WishFillExpressObj>>() {}.getType();
        Map<String, Object> param = new HashMap<>();
        param.put("provinceID", provinceId);
        param.put("profType", profType);
        doPost(false, ReqApi.WishApi.WISH_FILL_EXPRESS_VERSION, param, retType, 4003);
    }

    private void setScoreView(TextView scoreView, WishScore score) {
        if (scoreView != null && score != null) {
            scoreView.setText(score.getInputScore());
        }
    }

    @Override
    public boolean onClick(final View v) {
        // Returns true when this method or the superclass handles the view, and false otherwise.
        if (!super.onClick(v)) {
            switch (v.getId()) {
                case R.id.professionalScore:
                    // With no changes left only a toast appears and no dialog opens.
                    if (jointScore.getHintNum() < 1) {
                        DialogUtils.showToast("统考修改次数已用完");
                        return true;
                    }
                    String score = "";
                    if (!TextUtils.isEmpty(professionalScoreEdit.getText())) {
                        score = professionalScoreEdit.getText().toString();
                    }
                    // The current field text becomes the dialog's prefilled score.
                    jointScore.setScore(score);

                    showScoreInputDialog(2, jointScore);
                    return true;

                case R.id.culturalScore:
                    if (collEntrScore.getHintNum() < 1) {
                        DialogUtils.showToast("高考修改次数已用完");
                        return true;
                    }

                    score = "";
                    if (!TextUtils.isEmpty(culturalScoreEdit.getText())) {
                        score = culturalScoreEdit.getText().toString();
                    }

                    collEntrScore.setScore(score);
                    showScoreInputDialog(1, collEntrScore);
                    return true;

                // Consumes the tap without any action.
                case R.id.proInfoLayout://个人档案信息不可修改，只查看
                    return true;

                case R.id.scoreSaveBtn:
                    completeScoreEntry();
                    return true;
            }

            return false;
        }

        return true;
    }

    /**
     * 显示分数输入对话框
     * @param score 分数
     */
    private void showScoreInputDialog(int which, WishScore score) {
        if (score != null) {
            // The dialog is created once and reconfigured on each show with the chosen score's
            // value, title, hint, count and which.
            if (scoreInputDialog == null) {
                scoreInputDialog = new ScoreInputDialog(this);
            }
            scoreInputDialog.score(score.getScore()).title(score.getInputTitle())
                    .hint(score.getInputHint()).hintNum(score.getHintNum())
                    .which(which).callback(dialogCallback).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_score_layout);
    }

    /**
     * 保存高考成绩
     */
    private void saveHighScore() {
        AnalyticsHelper.trackEvent("wish_fill_save_info_onclick", "保存分数");
        Type retType = new TypeToken<RespDataBase<WishFillScoreUpdate>>() {}.getType();
        Map<String, Object> param = new HashMap<>();
        // The trimmed field text is posted, and the 4004 branch of initView applies the result.
        param.put("collEntrExamScore", culturalScoreEdit.getText().toString().trim());
        doPost(true, ReqApi.WishApi.UPDATE_COLL_ENTR_EXAM_SCORE, param, retType, 4004);
    }

    /**
     * 保存统考成绩
     */
    private void saveUnifiedScore() {
        AnalyticsHelper.trackEvent("wish_fill_save_info_onclick", "保存分数");
        Type retType = new TypeToken<RespDataBase<WishFillScoreUpdate>>() {}.getType();
        Map<String, Object> param = new HashMap<>();
        param.put("jointExamScore", professionalScoreEdit.getText().toString().trim());
        // The trimmed field text is posted, and the 4005 branch of initView applies the result.
        doPost(true, ReqApi.WishApi.UPDATE_JOINT_EXAM_SCORE, param, retType, 4005);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the content until the reload finishes; the 4003 response shows it again.
        showLoadingView();
        loadUserInfo();
    }
}

/*
 * Collects a user's exam region, category, arts-or-science choice and two scores, shows remaining
 * change counts, and saves them. initData takes the user record and purchase status from the
 * intent, or requests them. onResponse routes each reply by its request code: it fills the views,
 * stores the province and category lists, or finishes the save. Region comes back from
 * ListSelectActivity through onActivityResult, and category and arts/science come from pickers.
 * Every change calls updateSubmitState, which compares the selected* fields with userInfo. Submit
 * validates the input, shows a confirm dialog with hints on remaining changes, then submitInfo
 * posts; the 4003 reply clears caches and relaunches the main screen.
 */
package cn.seltenix.app.act.wishfillv2;

import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfillv2.ProfTypeAndArtsOrsciencesInfo;
import cn.seltenix.app.model.wishfillv2.ProfTypeAndArtsOrsciencesListResp;
import cn.seltenix.app.model.wishfill.ProvinceInfo;
import cn.seltenix.app.model.wishfillv2.ProvinceListResp;
import cn.seltenix.app.model.wishfillv2.WenLiKeInfo;
import cn.seltenix.app.model.wishfillv2.WishFillUserBuyStatusResp;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Resp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.format.ScoreFormatter;
import cn.seltenix.app.utils.NumberUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.ListConvertUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 志愿填报 完善信息
 */
public class WishFillInfoV2Activity extends BaseActivity {

    private TextView examAreaView;              // 高考地区（省份选择）
    private TextView categoryView;              // 类别
    private TextView wenLiKeView;               // 文理科
    private EditText jointExamScoreInput;       // 统考成绩输入框
    private EditText culturalScoreInput;        // 文化成绩输入框
    private TextView provinceModifyNumView;     // 可修改次数【地区】
    private TextView jointExamScoreModifyNumView;   // 可修改次数【统考成绩】
    private TextView culturalScoreModifyNumView;    // 可修改次数【文化成绩】
    private Button submitButton;                    // 保存 btn
    private CheckBox agreementCheckBox;             // 协议
    private RelativeLayout jointExamScoreLayout;    // 统考成绩布局

    /**
     * Filled only by the 4001 reply. It is passed to the region selector and searched in
     * onActivityResult to turn the returned ID into a full ProvinceInfo.
     */
    private List<ProvinceInfo> provinceList; // 省份列表
    /**
     * Replaced by each non-empty 4002 reply and set to null whenever a region result arrives, so
     * the category picker shows "类别为空" until the new list is back.
     */
    private List<ProfTypeAndArtsOrsciencesInfo> profTypeList; // 类别列表（除去文理科列表）
    /**
     * Always taken from the chosen category's getWenLiKeList(), either in the 4002 match loop or
     * in the category picker.
     */
    private List<WenLiKeInfo> wenLiKeList; // 文理科列表

    /**
     * These three selections, together with the two score inputs, are what updateSubmitState and
     * the is*Unchanged methods compare against userInfo.
     */
    private ProvinceInfo selectedProvince;  // 选中的省份
    private ProfTypeAndArtsOrsciencesInfo selectedProfType; // 选中的类别
    private WenLiKeInfo selectedWenLiKe;    // 选中的文理科
    /**
     * Holds the values last loaded from the server or intent. It is the baseline for every
     * "unchanged" check and the source of the remaining change counts.
     */
    private WishFillUserV2Info userInfo;            // 用户信息
    /**
     * Read from the "reduceNum" extra, which defaults to true. It is sent as reduceNumAvailable,
     * and when false the dialog hints show the counts without subtracting one.
     */
    private boolean reduceNum;                      // 是否扣减修改次数，默认扣减
    private WishFillUserBuyStatusResp buyStatus;    // 用户购买状态
    /**
     * Set only in updateBuyStatusUi. While true, updateSubmitState enables the button without any
     * field checks, and the value is sent as userTryUse.
     */
    private boolean userTryUse = false;             // 是否开启试用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_info_v2);
    }

    @Override
    public void initView() {
        jointExamScoreLayout = findViewById(R.id.jointExamScoreLayout);
        examAreaView = findViewById(R.id.examArea);
        categoryView = findViewById(R.id.category);
        wenLiKeView = findViewById(R.id.wenLiKe);
        jointExamScoreInput = findViewById(R.id.jointExamScore);
        culturalScoreInput = findViewById(R.id.culturalScore);
        provinceModifyNumView = findViewById(R.id.provinceCanModifyNum);
        jointExamScoreModifyNumView = findViewById(R.id.jointExamScoreCanModifyNum);
        culturalScoreModifyNumView = findViewById(R.id.culturalScoreCanModifyNum);
        agreementCheckBox = findViewById(R.id.checkBox);
        submitButton = findViewById(R.id.submitBtn);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp appContext = (BaoMingApp) getApplication();
        // Runs only when the application marks this class for refresh and the user is logged in.
        // Both requests then replace userInfo and buyStatus, and fillUserInfo redraws the form
        // from scratch.
        if (appContext.needRefresh(this.getClass())) {
            if (appContext.isLogin()) {
                // 获取用户信息
                requestUserInfo();
                // 获取购买状态
                requestBuyStatus();
            }
        }
    }

    @Override
    public void initData() {
        // 获取intent中传递过来的参数
        Intent intent = getIntent();
        // A missing intent ends the screen before any field that depends on it is read.
        if (intent == null) {
            finish();
            return;
        }
        userInfo = (WishFillUserV2Info) intent.getSerializableExtra("userInfo");
        buyStatus = (WishFillUserBuyStatusResp) intent.getSerializableExtra("buyStatusResp");
        reduceNum = intent.getBooleanExtra("reduceNum", true);
        // When deductions are off, any open WishFillMainV3Activity is closed here; a successful
        // save launches a new one from the 4003 reply.
        if (!reduceNum) {
            BaoMingApp appContext = (BaoMingApp) getApplication();
            if (appContext != null) {
                appContext.finishActivity(WishFillMainV3Activity.class);
            }
        }
        // initUserState runs before bindListeners. When userInfo comes from the intent, the text
        // that fillUserInfo sets therefore fires no watcher; text set later from a 4004 reply
        // does.
        initUserState();
        bindListeners();
    }

    // 根据用户信息渲染页面
    private void initUserState() {
        // Intent data is used when present. Otherwise user info is requested only for a logged-in
        // user, while buy status is requested in either case.
        BaoMingApp appContext = (BaoMingApp) getApplication();
        if (userInfo != null) {
            fillUserInfo();
        } else {
            if (appContext.isLogin()) {
                //获取用户信息
                requestUserInfo();
            }
        }
        if (buyStatus != null) {
            updateBuyStatusUi();
        } else {
            //获取购买状态
            requestBuyStatus();
        }
    }

    private void requestBuyStatus() {
        Type type = new TypeToken<RespDataBase<WishFillUserBuyStatusResp>>() {
        }.getType();
        // The reply arrives in onResponse under code 4005, which stores buyStatus and calls
        // updateBuyStatusUi.
        request(true, ReqApi.WishApi.BUY_STATUS, null, type, 4005);
    }

    private void updateBuyStatusUi() {
        Boolean activeServiceStatus = buyStatus.getActiveServiceStatus();
        Boolean groupServiceBuyStatus = buyStatus.getGroupServiceBuyStatus();
        Integer userTryStatus = buyStatus.getUserTryStatus();
        ImageView imgBanner = findViewById(R.id.bannerImg);
        {
            // The first banner is used only when activeServiceStatus is true and
            // groupServiceBuyStatus is false; every other combination gets the second image.
            if (activeServiceStatus && !groupServiceBuyStatus) {
                imgBanner.setImageResource(R.mipmap.ic_wish_fill_info_banner);
            } else {
                imgBanner.setImageResource(R.mipmap.ic_wishfill_wishinfo_top);
            }
        }
        {
            BaoMingApp appContext = (BaoMingApp) getApplication();
            // Logged out: trial mode follows activeServiceStatus alone. Logged in: trial mode
            // needs groupServiceBuyStatus false and userTryStatus equal to 2. For example, logged
            // in with groupServiceBuyStatus false and userTryStatus 1 gives "保存" and userTryUse
            // false.
            if (!appContext.isLogin()) {
                if (activeServiceStatus) {
                    //用户未登录 AND activeServiceStatus为true
                    submitButton.setText("开启试用");
                    userTryUse = true;
                } else {
                    //用户未登录 AND activeServiceStatus为false
                    submitButton.setText("保存");
                    userTryUse = false;
                }
            } else {
                if (!groupServiceBuyStatus && userTryStatus == 2) {
                    //用户登录 AND groupServiceBuyStatus为false AND 试用状态为2
                    submitButton.setText("开启试用");
                    userTryUse = true;
                } else {
                    submitButton.setText("保存");
                    userTryUse = false;
                }
            }
        }
        // Re-evaluated here because a change in userTryUse alone can flip the button's enabled
        // state.
        updateSubmitState();
    }

    //=================================== 网络请求 ===================================
    // 请求用户信息
    private void requestUserInfo() {
        Type type = new TypeToken<RespDataBase<WishFillUserV2Resp>>() {
        }.getType();
        // The reply is handled under code 4004, which replaces userInfo and calls fillUserInfo.
        request(false,ReqApi.WishApi.USER_INFO, null, type, 4004);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //统考成绩
        jointExamScoreInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the field does not take focus until a
                // region and a category exist. Returning false lets the EditText handle the touch
                // normally.
                if (selectedProvince == null) {
                    DialogUtils.showToast("请选择高考地区");
                    return true;
                }
                if (selectedProfType == null) {
                    DialogUtils.showToast("请选择统考类别");
                    return true;
                }

                return false;
            }
        });
        jointExamScoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs updateSubmitState, so the button tracks the typed score; the
                // cultural field below does the same.
                updateSubmitState();
            }
        });

        //文化成绩
        culturalScoreInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same gate as the joint score field: no region or no category means the touch is
                // swallowed and a toast is shown.
                if (selectedProvince == null) {
                    DialogUtils.showToast("请选择高考地区");
                    return true;
                }
                if (selectedProfType == null) {
                    DialogUtils.showToast("请选择统考类别");
                    return true;
                }

                return false;
            }
        });
        culturalScoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    // 请求省份列表
    private void requestProvinceList() {
        Type type = new TypeToken<RespDataBase<ProvinceListResp>>() {
        }.getType();
        Map<String,Object> map = new HashMap<>();
        // The map is empty. The 4001 reply only stores provinceList and updates no view.
        request(false, ReqApi.WishApi.PROVICEINFOSCORELIST,map, type, 4001);
    }

    // 请求类别列表
    private void requestProfTypeList(String provinceId) {
        Type type = new TypeToken<RespDataBase<ProfTypeAndArtsOrsciencesListResp>>() {
        }.getType();
        Map<String,Object> map = new HashMap<>();
        // The region ID is sent under key "provinceID". The reply is handled under 4002, which
        // also swaps a placeholder category for the matching server entry.
        map.put("provinceID",provinceId);
        request(true, ReqApi.WishApi.PROF_TYPE_LIST, map, type, 4002);
    }

    //=================================== 基本方法 ===================================

    // 更新用户信息
    private void fillUserInfo() {
        // A profTypeStatus of 3 hides the whole joint score row. Any other value shows it.
        if (3 == userInfo.getProfTypeStatus()) {
            jointExamScoreLayout.setVisibility(View.GONE);
        } else {
            jointExamScoreLayout.setVisibility(View.VISIBLE);
        }
        // 获取用户地区
        String provinceId = userInfo.getProvinceID();
        String provinceName = userInfo.getSimpleProvinceName();
        Integer province_num = userInfo.getProbabilityCanModProvNum();
        Integer jointScoreModNum = userInfo.getCanModifyJointScoreNum();
        Integer collentrScoreModNum = userInfo.getCanModifyCollEntrNum();

        if (!TextUtils.isEmpty(provinceId)) {
            // Only the text colour changes when any count is zero. Opening the selectors is still
            // gated separately by checkModifyChances.
            if (province_num == 0 || jointScoreModNum == 0 || collentrScoreModNum == 0) {
                examAreaView.setTextColor(AppContext.getColor(R.color.grayb1));
                categoryView.setTextColor(AppContext.getColor(R.color.grayb1));
                wenLiKeView.setTextColor(AppContext.getColor(R.color.grayb1));
            }
            // 获取选中的省份
            selectedProvince = new ProvinceInfo(provinceId, provinceName);
            // selectedProvince holds only an ID and a name here. It becomes a full list entry only
            // after the user picks a region.
            examAreaView.setText(provinceName);
            // 请求类别列表
            requestProfTypeList(provinceId);
        }
        // 获取类别id，类别name
        String jointProfTypeID = userInfo.getJointProfTypeID();
        String jointProfTypeName = userInfo.getJointProfTypeName();
        // The category is a placeholder built from userInfo's ID, name and status. The 4002 reply
        // replaces it with the matching list entry that carries the score limits and the
        // arts/science list.
        if (!TextUtils.isEmpty(jointProfTypeID)) {
            // 设置当前选中的类别
            selectedProfType = new ProfTypeAndArtsOrsciencesInfo(jointProfTypeID, jointProfTypeName, userInfo.getProfTypeStatus());
            categoryView.setText(jointProfTypeName);
        }
        // 获取文理科
        String artsOrSciences = userInfo.getArtsOrSciences();
        String artsOrSciencesStr = userInfo.getArtsOrSciencesStr();
        // Only null is treated as missing, so an empty string still creates a selection with an
        // empty label.
        if (artsOrSciences != null) {
            selectedWenLiKe = new WenLiKeInfo(artsOrSciences, artsOrSciencesStr);
            wenLiKeView.setText(artsOrSciencesStr);
        }
        // 显示地区可修改次数
        provinceModifyNumView.setText("您还有" + province_num + "次修改机会");
        // 显示统考成绩
        Double jointExamScore = userInfo.getJointExamScore();
        // Scores are shown only when positive; null or 0 leaves the field empty.
        if (jointExamScore != null && jointExamScore > 0) {
            jointExamScoreInput.setText(jointExamScore + "");
        }
        // 显示文化成绩
        Double collEntrExamScore = userInfo.getCollEntrExamScore();
        if (collEntrExamScore != null && collEntrExamScore > 0) {
            culturalScoreInput.setText(collEntrExamScore + "");
        }

        // A count of 0 or less disables and greys the input. The remaining count text is shown for
        // both scores either way.
        if (jointScoreModNum <= 0) {
            jointExamScoreInput.setTextColor(AppContext.getColor(R.color.grayb1));
            jointExamScoreInput.setEnabled(false);
        } else {
            jointExamScoreInput.setTextColor(AppContext.getColor(R.color.gray3));
            jointExamScoreInput.setEnabled(true);
        }
        jointExamScoreModifyNumView.setText("您还有" + jointScoreModNum + "次修改机会");
        if (collentrScoreModNum <= 0) {
            culturalScoreInput.setTextColor(AppContext.getColor(R.color.grayb1));
            culturalScoreInput.setEnabled(false);
        } else {
            culturalScoreInput.setTextColor(AppContext.getColor(R.color.gray3));
            culturalScoreInput.setEnabled(true);
        }
        culturalScoreModifyNumView.setText("您还有" + collentrScoreModNum + "次修改机会");
        //判断是否减次数，如果不减次数，就清空类别、文理科和成绩，让用户自己再次选择
        if (!reduceNum) {
            //填充类别和文理科为空
            selectedProfType = null;
            selectedWenLiKe = null;
            categoryView.setText("");
            wenLiKeView.setText("");
            jointExamScoreInput.setText("");
            culturalScoreInput.setText("");
        }

        //更新省份列表
        requestProvinceList();
    }

    @Override
    public void onResponse(RespDataBase resp, boolean success, int reqCode) {
        // Each branch returns silently on a null response or null data, except 4002, which shows a
        // toast when the category list is missing or empty.
        if (reqCode == 4004) {
            //获取用户信息
            if (resp == null) {
                return;
            }
            WishFillUserV2Resp data = (WishFillUserV2Resp) resp.getDatas();
            if (data == null) {
                return;
            }
            // Replacing userInfo and calling fillUserInfo again resets the selections and fires
            // new 4002 and 4001 requests.
            userInfo = data.getObj();
            fillUserInfo();
        } else if (reqCode == 4005) {
            //获取购买状态
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            buyStatus = (WishFillUserBuyStatusResp) resp.getDatas();
            updateBuyStatusUi();
        } else if (reqCode == 4001) {
            //获取省列表
            if (resp == null || resp.getDatas() == null || ((ProvinceListResp) resp.getDatas()).getProvinceList() == null
                    || ((ProvinceListResp) resp.getDatas()).getProvinceList().size() == 0) {
                return;
            }
            // Stored only. The list is used the next time the region selector opens or a region
            // result arrives.
            provinceList = ((ProvinceListResp) resp.getDatas()).getProvinceList();
        } else if (reqCode == 4002) {
            //获取类别列表
            if (resp == null || resp.getDatas() == null || ((ProfTypeAndArtsOrsciencesListResp) resp.getDatas()).getProfTypeAndArtsOrsciencesList() == null
                    || ((ProfTypeAndArtsOrsciencesListResp) resp.getDatas()).getProfTypeAndArtsOrsciencesList().size() == 0) {
                // On an empty reply the earlier profTypeList is kept.
                DialogUtils.showToast("类别为空，无法选择");
                return;
            }
            profTypeList = ((ProfTypeAndArtsOrsciencesListResp) resp.getDatas()).getProfTypeAndArtsOrsciencesList();
            if (profTypeList != null && profTypeList.size() != 0) {
                // Swaps the placeholder category for the list entry with the same ID, so getQ(),
                // getW() and the arts/science list come from the server. For example, a
                // placeholder with ID "12" and an entry with ID "12" set selectedProfType and
                // wenLiKeList and update the hints. With no match, the placeholder stays and
                // wenLiKeList is untouched.
                if (selectedProfType != null) {
                    for (ProfTypeAndArtsOrsciencesInfo info : profTypeList) {
                        if (info == null) {
                            continue;
                        }
                        String profTypeID = selectedProfType.getJointProfTypeID();
                        if (profTypeID != null && profTypeID.equals(info.getJointProfTypeID())) {
                            selectedProfType = info;
                            wenLiKeList = selectedProfType.getWenLiKeList();
                            updateScoreHints();
                            break;
                        }
                    }
                }
            }
        } else if (reqCode == 4003) {
            // userInfo still holds the values from before the save, so this clears SchoolExamDao
            // only when region, category or arts/science differ from what was loaded.
            if (!isProvinceAndTypeUnchanged()) {
                SchoolExamDao.clear();
            }
            BaoMingApp appContext = (BaoMingApp) getApplication();
            // The main and score management screens are closed first, so the launch below leaves a
            // single fresh main screen.
            appContext.finishActivity(WishFillMainV3Activity.class, "animation");
            appContext.finishActivity(WishFillScoreManagementActivity.class);

            // The stored user ID is the suffix of the cache keys; an ID "u1" gives keys ending in
            // "_v2_u1". Both version keys are blanked and the batch selection is reset to -1.
            String userId = UserSession.getStoredValue("yks_userId");

            // 修改学员信息清空缓存
            AppPrefs.putPref(AppContext.getContext(), "wishfill_joint_exam_express_version_v2_"+userId, "");
            AppPrefs.putPref(AppContext.getContext(), "wishfill_school_exam_express_version_v2_"+userId, "");
            AppPrefs.putPrefTracked(AppContext.getContext(), "wish_fill_select_batch_id", -1, true);

            // 跳转到志愿填报主页
            ActivityLauncher.launch(new Intent(this, WishFillMainV3Activity.class), true);
        }
    }

    /**
     * 检查是否还有修改机会
     *
     * @return
     */
    private boolean checkModifyChances() {
        // The three counts are checked in this order: joint score, cultural score, region. The
        // first one at 0 or below gets the toast. For example, region 2, joint 0, cultural 1 shows
        // the joint score message and returns false.
        if (userInfo == null) {
            return false;
        }
        // 获取【省份、统考成绩、文化成绩】可修改次数
        Integer probabilityCanModProvNum = userInfo.getProbabilityCanModProvNum();
        Integer canModifyJointScoreNum = userInfo.getCanModifyJointScoreNum();
        Integer canModifyCollEntrNum = userInfo.getCanModifyCollEntrNum();
        if (canModifyJointScoreNum <= 0) {
            DialogUtils.showToast("统考成绩修改次数已用尽，暂无法修改");
            return false;
        }
        if (canModifyCollEntrNum <= 0) {
            DialogUtils.showToast("文化成绩修改次数已用尽，暂无法修改");
            return false;
        }
        if (probabilityCanModProvNum <= 0) {
            DialogUtils.showToast("省份修改次数已经用完");
            return false;
        }
        return true;
    }

    @Override
    public boolean onClick(View v) {
        // Clicks that the base class handles never reach the branches below.
        if (super.onClick(v)) {
            return true;
        }
        int viewId = v.getId();
        if (viewId == R.id.examAreaLayout) { // 地区选择（省份选择）
            BaoMingApp appContext = (BaoMingApp) getApplication();
            // When checkLogin returns false, the click ends here and no selector opens.
            if (!appContext.checkLogin()) {
                return true;
            }
            //判断是否还有修改机会
            boolean checkModifyChances = checkModifyChances();
            if (!checkModifyChances) {
                return true;
            }
            // The list is converted to a Serializable form to fit in the intent. The current
            // region is preselected when one exists.
            Intent intent = new Intent(AppContext.getCurrentActivity(), ListSelectActivity.class);
            intent.putExtra("type", 2012);
            intent.putExtra("showSearch", true);
            intent.putExtra("title", "地区选择");
            intent.putExtra("list", (Serializable) ListConvertUtils.toSerializableList(provinceList));
            if (selectedProvince != null) {
                intent.putExtra("defaultSelID", selectedProvince.getProvinceID());
                intent.putExtra("defaultSelName", selectedProvince.getProvinceName());
            }
            // onActivityResult reads the result under request 9001 and accepts it only when it
            // carries type 2012.
            startActivityForResult(intent, 9001);
            return true;
        } else if (viewId == R.id.categoryLayout) { // 类别选择
            // A region is required because the category list is loaded per region.
            if (selectedProvince == null) {
                DialogUtils.showToast("请先选择高考地区");
                return true;
            }
            //判断是否还有修改机会
            boolean checkModifyChances = checkModifyChances();
            if (!checkModifyChances) {
                return true;
            }
            // 显示类别选择弹窗
            showProfTypePicker();
            return true;
        } else if (viewId == R.id.wenLiKeLayout) { // 文理科选择
            // Arts/science options come from the selected category, so a region and a category
            // must both exist first.
            if (selectedProvince == null) {
                DialogUtils.showToast("请先选择高考地区");
                return true;
            }
            if (selectedProfType == null) {
                DialogUtils.showToast("请先选择类别");
                return true;
            }
            //判断是否还有修改机会
            boolean checkModifyChances = checkModifyChances();
            if (!checkModifyChances) {
                return true;
            }
            // 显示文理科选择弹窗
            showWenLiKePicker();
            return true;
        } else if (viewId == R.id.jointExamScoreLayout) {
            // 统考成绩输入框
            if (selectedProvince == null) {
                DialogUtils.showToast("请选择高考地区");
                return true;
            }
            if (selectedProfType == null) {
                DialogUtils.showToast("请选择统考类别");
                return true;
            }
            return true;
        } else if (viewId == R.id.culturalScoreLayout) { // 文化成绩布局
            if (selectedProvince == null) {
                DialogUtils.showToast("请选择高考地区");
                return true;
            }
            if (selectedProfType == null) {
                DialogUtils.showToast("请选择统考类别");
                return true;
            }
            return true;
        } else if (viewId == R.id.protocol) { // 协议
            Intent intent = new Intent(AppContext.getContext(), WebActivity.class);
            intent.putExtra("url", ReqApi.WebApi.WISH_FILL_PROTOCOL);
            startActivity(intent);
            return true;
        } else if (viewId == R.id.submitBtn) { // 保存数据
            //检查用户是否同意了协议
            if (agreementCheckBox != null && !agreementCheckBox.isChecked()) {
                DialogUtils.showToast("请认真阅读协议");
                return true;
            }
            if (selectedProvince == null) {
                DialogUtils.showToast("请选择高考地区");
                return true;
            }
            if (selectedProfType == null) {
                DialogUtils.showToast("请选择类别");
                return true;
            }
            if (selectedWenLiKe == null) {
                DialogUtils.showToast("请选择文理科");
                return true;
            }
            // jointExamScore stays null when parsing fails but the failure is allowed below.
            // submitInfo then leaves jointExamScore out of the request.
            Double jointExamScore = null;
            String string = jointExamScoreInput.getText().toString().trim();
            try {
                jointExamScore = Double.parseDouble(jointExamScoreInput.getText().toString().trim());
                if (jointExamScore <= 0) {
                    DialogUtils.showToast("统考成绩输入不正确");
                    return true;
                }
                // The value from getQ() is the upper bound for the joint score, and 0 or below is
                // rejected.
                if (jointExamScore > selectedProfType.getQ()) {
                    DialogUtils.showToast("统考成绩输入不正确,超出满分！");
                    return true;
                }
            } catch (Exception e) {
                //统考成绩是空的值不校验
                if (selectedProfType.getProfTypeStatus() != 3) {
                    DialogUtils.showToast("统考成绩输入不正确");
                    return true;
                } else {
                    if (!string.equals("")) {
                        DialogUtils.showToast("统考成绩输入不正确");
                        return true;
                    }
                }
            }
            Double culturalScore;
            try {
                // The cultural score is always required: it must parse, be above 0 and be no more
                // than getW().
                culturalScore = Double.parseDouble(culturalScoreInput.getText().toString().trim());
                if (culturalScore <= 0) {
                    DialogUtils.showToast("文化成绩输入不正确");
                    return true;
                }
                if (culturalScore > selectedProfType.getW()) {
                    DialogUtils.showToast("文化成绩输入不正确,超出满分！");
                    return true;
                }
            } catch (Exception e) {
                DialogUtils.showToast("文化成绩输入不正确");
                return true;
            }

            // 生成对话框对象
            View showPopView = View.inflate(this, R.layout.dialog_wish_fill_v2_info_confirm, null);
            TextView examArea = showPopView.findViewById(R.id.examArea);
            TextView category = showPopView.findViewById(R.id.category);
            TextView wenLiKe = showPopView.findViewById(R.id.wenLiKe);
            TextView jointExamScore_ET = showPopView.findViewById(R.id.jointExamScore);
            TextView culturalScore_ET = showPopView.findViewById(R.id.culturalScore);
            TextView confirmSubmit = showPopView.findViewById(R.id.confirm);
            TextView provinceModifyNumView = showPopView.findViewById(R.id.provinceNum);
            RelativeLayout jointExamScoreLayout = showPopView.findViewById(R.id.jointExamScoreLayout);
            TextView jointExamScoreModifyNumView = showPopView.findViewById(R.id.jointExamScoreNum);
            TextView culturalScoreModifyNumView = showPopView.findViewById(R.id.culturalScoreNum);

            // 设置对话框的值
            examArea.setText(examAreaView.getText().toString().trim());
            category.setText(categoryView.getText().toString().trim());
            wenLiKe.setText(wenLiKeView.getText().toString().trim());
            jointExamScore_ET.setText(ScoreFormatter.format(jointExamScoreInput.getText().toString().trim()) + "分");
            culturalScore_ET.setText(ScoreFormatter.format(culturalScoreInput.getText().toString().trim()) + "分");

            // The counts come from userInfo as last loaded; nothing here decrements them locally.
            Integer probabilityCanModProvNum = userInfo.getProbabilityCanModProvNum();
            Integer canModifyJointScoreNum = userInfo.getCanModifyJointScoreNum();
            Integer canModifyCollEntrNum = userInfo.getCanModifyCollEntrNum();
            // The second argument of setModifyHint decides the hint: true shows the count as is,
            // false shows one less. With deductions off, every hint uses true.
            if (!reduceNum) {
                setModifyHint(provinceModifyNumView, true, probabilityCanModProvNum);
            } else {
                setModifyHint(provinceModifyNumView, isProvinceAndTypeUnchanged(), probabilityCanModProvNum);
            }

            boolean isJointScoreChanged;
            // For a status-3 category with no saved region, false is forced, so the hint shows one
            // fewer joint score change.
            if (selectedProfType.getProfTypeStatus() == 3 && TextUtils.isEmpty(userInfo.getProvinceID())) {
                isJointScoreChanged = false;
            } else {
                isJointScoreChanged = isJointScoreUnchanged();
            }
            if (!reduceNum) {
                setModifyHint(jointExamScoreModifyNumView, true, canModifyJointScoreNum);
                setModifyHint(culturalScoreModifyNumView, true, canModifyCollEntrNum);
            } else {
                setModifyHint(jointExamScoreModifyNumView, isJointScoreChanged, canModifyJointScoreNum);
                setModifyHint(culturalScoreModifyNumView, isCollEntrScoreUnchanged(), canModifyCollEntrNum);
            }
            // Status 3 has no joint score, so its row and hint are hidden in the dialog as well.
            if (selectedProfType.getProfTypeStatus() == 3) {
                jointExamScoreLayout.setVisibility(View.GONE);
                jointExamScoreModifyNumView.setVisibility(View.GONE);
            } else {
                jointExamScoreLayout.setVisibility(View.VISIBLE);
                jointExamScoreModifyNumView.setVisibility(View.VISIBLE);
            }
            // 监听确认按钮事件
            Double finalJointExamScore = jointExamScore;
            confirmSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scores parsed at validation time are posted, not re-read from the
                    // inputs, so edits made while the dialog is open are not sent.
                    submitInfo(finalJointExamScore, culturalScore);
                }
            });
            // 显示自定义的dialog弹框
            DialogUtils.showLayoutDialog(showPopView);
            return true;
        }
        return false;
    }

    /**
     * num 0 or below always shows "保存后不可修改". With changed false, one is subtracted: num 3 gives
     * "还有2次修改机会", and num 1 drops to 0 and shows "保存后不可修改". With changed true, num 3 gives
     * "还有3次修改机会".
     */
    private void setModifyHint(TextView textView, boolean changed, int num) {
        if (num <= 0) {
            textView.setText("保存后不可修改");
            return;
        }
        if (changed) {
            textView.setText("还有" + num + "次修改机会");
        } else {
            if (num - 1 <= 0) {
                textView.setText("保存后不可修改");
            } else {
                textView.setText("还有" + (num - 1) + "次修改机会");
            }
        }
    }

    private void submitInfo(Double finalJointExamScore, Double culturalScore) {
        //统计点击事件
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "保存信息");

        // All three selections must be non-null here; onClick checks them before this runs.
        // jointExamScore is sent only when it is positive. The null response type means the 4003
        // reply body is not parsed.
        Map<String, Object> param = new HashMap<>();
        param.put("provinceID", selectedProvince.getProvinceID());
        param.put("profTypeStatus", selectedProfType.getProfTypeStatus());
        param.put("jointProfTypeID", selectedProfType.getJointProfTypeID());
        param.put("jointProfTypeName", selectedProfType.getJointProfTypeName());
        param.put("artsOrSciences", selectedWenLiKe.getWenLiKeID());
        if (finalJointExamScore != null && finalJointExamScore > 0) {
            param.put("jointExamScore", finalJointExamScore);
        }
        param.put("collEntrExamScore", culturalScore);
        param.put("reduceNumAvailable", reduceNum);
        param.put("userTryUse", userTryUse);
        request(true, ReqApi.WishApi.SAVEUSERINFO, param, null, 4003);
    }

    /**
     * 显示文理科选择弹窗
     */
    public void showWenLiKePicker() {
        // The list comes from the chosen category, so it is empty until a category with options is
        // selected.
        if (CollectionUtils.isEmpty(wenLiKeList)) {
            DialogUtils.showToast("文理科为空");
            return;
        }
        List<Object> items = new ArrayList<>();
        for (WenLiKeInfo info : wenLiKeList) {
            items.add(info);
        }
        UiHelper.createPicker(items, WishFillInfoV2Activity.this, new cn.qqtheme.framework.picker.SinglePicker.OnItemPickListener<WenLiKeInfo>() {
            @Override
            public void onItemPicked(int index, WenLiKeInfo item) {
                // Choosing arts/science does not clear the scores, unlike choosing a category.
                selectedWenLiKe = item;
                //改变文理科的内容
                wenLiKeView.setText(item.getWenLiKeName());

                // 更新提交按钮的状态
                updateSubmitState();
            }
        });
    }

    /**
     * 显示类别选择弹窗
     */
    public void showProfTypePicker() {
        // The region check repeats onClick's guard, so a direct call without a region does
        // nothing.
        if (selectedProvince == null) {
            return;
        }
        if (CollectionUtils.isEmpty(profTypeList)) {
            DialogUtils.showToast("类别为空");
            return;
        }
        List<Object> items = new ArrayList<>();
        for (ProfTypeAndArtsOrsciencesInfo info : profTypeList) {
            items.add(info);
        }
        UiHelper.createPicker(items, WishFillInfoV2Activity.this, new cn.qqtheme.framework.picker.SinglePicker.OnItemPickListener<ProfTypeAndArtsOrsciencesInfo>() {

            @Override
            public void onItemPicked(int index, ProfTypeAndArtsOrsciencesInfo item) {
                // Any pick, even the same category again, clears arts/science and both scores. It
                // also makes the score fields focusable again after a region change turned that
                // off.
                selectedProfType = item;

                Log.d("onItemPicked", JsonUtils.toJson(selectedProfType));

                // 获取文理科列表
                wenLiKeList = item.getWenLiKeList();

                //更改类别
                categoryView.setText(item.getJointProfTypeName());

                //更改文理科info为空
                selectedWenLiKe = null;
                wenLiKeView.setText("");

                //更新统考分数和文化分数为空
                jointExamScoreInput.setText("");
                culturalScoreInput.setText("");

                //允许编辑成绩输入框
                jointExamScoreInput.setFocusable(true);
                jointExamScoreInput.setFocusableInTouchMode(true);
                culturalScoreInput.setFocusable(true);
                culturalScoreInput.setFocusableInTouchMode(true);

                // 更新分数提示文本
                updateScoreHints();

                // 更新提交按钮的状态
                updateSubmitState();
            }
        });
    }

    /**
     * With no category, the hints fall back to generic text. Otherwise the cultural hint shows
     * getW(), and the joint hint shows getQ() only when the joint row is visible, which is when
     * the status is not 3.
     */
    private void updateScoreHints() {
        if (selectedProfType == null) {
            jointExamScoreInput.setHint("请填写统考成绩");
            culturalScoreInput.setHint("请填写高考成绩");
            return;
        }
        // 设置文化成绩满分提示
        culturalScoreInput.setHint("满分" + selectedProfType.getW());
        if (3 == selectedProfType.getProfTypeStatus()) {
            jointExamScoreLayout.setVisibility(View.GONE);
        } else {
            jointExamScoreLayout.setVisibility(View.VISIBLE);
            // 设置统考成绩满分提示
            jointExamScoreInput.setHint("满分" + selectedProfType.getQ());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent gives type -1, so only a 2012 result carrying both a non-empty ID and
        // a non-empty name goes on.
        if (requestCode == 9001) {
            int type = data != null ? data.getIntExtra("type", -1) : -1;
            if (type == 2012) {
                String defaultSelID = data.getStringExtra("defaultSelID");
                String defaultSelName = data.getStringExtra("defaultSelName");
                if (NumberUtils.isEmpty(defaultSelID) || NumberUtils.isEmpty(defaultSelName)) {
                    return;
                }
                examAreaView.setText(defaultSelName);
                // 如果省份有变化，清空类别一系的数据
                if (selectedProvince == null || !defaultSelID.equals(selectedProvince.getProvinceID())) {
                    categoryView.setText("");
                    wenLiKeView.setText("");
                    selectedProfType = null;
                    selectedWenLiKe = null;
                }
                // 设置当前选中的省份
                if (CollectionUtils.isEmpty(provinceList)) {
                    return;
                }
                // Finds the list entry with the returned ID so selectedProvince becomes a full
                // ProvinceInfo. When provinceList is empty, the method stops before the category
                // request.
                for (ProvinceInfo info : provinceList) {
                    if (info == null) {
                        continue;
                    }
                    String provinceId = info.getProvinceID();
                    if (provinceId != null && provinceId.equals(defaultSelID)) {
                        selectedProvince = info;
                        break;
                    }
                }

                // 请求 类别列表
                if (selectedProvince != null) {
                    // The new category list is requested under 4002. The clearing below runs right
                    // after, before the reply can arrive.
                    requestProfTypeList(defaultSelID);
                }
                // 清空所有类别一系的数据
                profTypeList = null;
                selectedProfType = null;
                wenLiKeList = null;
                selectedWenLiKe = null;
                categoryView.setText("");
                wenLiKeView.setText("");
                jointExamScoreInput.setText("");
                culturalScoreInput.setText("");
                // 禁止编辑成绩输入框
                jointExamScoreInput.setFocusable(false);
                culturalScoreInput.setFocusable(false);
                // Score fields stay unfocusable until a category is picked. With selectedProfType
                // now null, the hints go generic and the button is disabled.
                updateScoreHints();
                updateSubmitState();
            }
        }
    }

    /**
     * 更新提交按钮的状态
     */
    private void updateSubmitState() {
        // Trial mode enables the button without checking any field.
        if (userTryUse) {
            submitButton.setEnabled(true);
            return;
        }
        // 必填项有值：省份、类别、文理科、文化成绩
        if (selectedProvince == null) {
            submitButton.setEnabled(false);
            return;
        }
        if (selectedProfType == null) {
            submitButton.setEnabled(false);
            return;
        }
        if (selectedWenLiKe == null) {
            submitButton.setEnabled(false);
            return;
        }
        if (culturalScoreInput.getText().toString().trim().length() <= 0) {
            submitButton.setEnabled(false);
            return;
        }
        if (userInfo == null) {
            submitButton.setEnabled(false);
            return;
        }
        //无统考成绩
        if (selectedProfType.getProfTypeStatus() == 3) {
            //成绩信息是否有改变
            if (!isInfoUnchanged()) {
                submitButton.setEnabled(true);
                return;
            }
            //未改变
            submitButton.setEnabled(false);
        } else {
            //有统考成绩
            if (jointExamScoreInput.getText().toString().trim().length() == 0) {
                submitButton.setEnabled(false);
                return;
            }
            //成绩信息是否有改变
            if (!isInfoUnchanged()) {
                submitButton.setEnabled(true);
                return;
            }
            submitButton.setEnabled(false);
        }
    }

    // 成绩信息是否未改变
    private boolean isInfoUnchanged() {
        // Returns true only when region, category, arts/science and both scores all match
        // userInfo. Any single difference counts as a change.
        return isProvinceAndTypeUnchanged() && isJointScoreUnchanged() && isCollEntrScoreUnchanged();
    }

    private boolean isProvinceAndTypeUnchanged() {
        // Each comparison calls equals on the selected value's ID, so this needs all three
        // selections to be non-null.
        boolean sameProvince = selectedProvince.getProvinceID().equals(userInfo.getProvinceID());
        boolean sameProfType = selectedProfType.getJointProfTypeID().equals(userInfo.getJointProfTypeID());
        boolean sameWenLiKe = selectedWenLiKe.getWenLiKeID().equals(userInfo.getArtsOrSciences());
        return sameProvince && sameProfType && sameWenLiKe;
    }

    private boolean isJointScoreUnchanged() {
        // Empty or unparsable text stays 0.00, except that empty text with a null stored score
        // counts as unchanged. Double.equals compares exact values: "85" against 85.0 is
        // unchanged, and "85.5" against 85.0 is changed.
        Double jointExamScore = 0.00;
        String string = jointExamScoreInput.getText().toString().trim();
        try {
            jointExamScore = Double.parseDouble(string);
        } catch (Exception e) {
            //统考成绩是空的值不校验
            if (string.equals("") && userInfo.getJointExamScore() == null) {
                return true;
            }
        }
        return jointExamScore.equals(userInfo.getJointExamScore());
    }

    private boolean isCollEntrScoreUnchanged() {
        // Unlike the joint check, there is no case for null: empty text gives 0.00, which does not
        // equal a null stored score, so it counts as changed.
        Double collEntrScore = 0.00;
        String string = culturalScoreInput.getText().toString().trim();
        try {
            collEntrScore = Double.parseDouble(string);
        } catch (Exception e) {
        }
        return collEntrScore.equals(userInfo.getCollEntrExamScore());
    }

    @Override
    public String getPageName() {
        // The fixed page name for this screen, returned to the base class.
        return "完善信息";
    }

}

/*
 * Screen that loads the user's wish-fill profile and two sets of school labels, then lets the user
 * browse colleges by label, by province or by search. Each request is posted with a numeric id,
 * and initView dispatches every reply on that id. The user-info reply (4003) sets the purchase and
 * modify flags, saves the province and arts/sciences choice, and reloads the labels. An incomplete
 * profile, or the error code wish-user-002, opens a completion screen, and its result updates the
 * province text. An EventBus "close" message finishes the screen.
 */
package cn.seltenix.app.act.wish;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.SpaceItemDecoration;
import cn.seltenix.app.adapter.wish.ConditionFlexAdapter;
import cn.seltenix.app.adapter.wish.SubscribeCollegeAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.EventBusMessage;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.wish.SchoolCondtionLabel;
import cn.seltenix.app.model.wish.SchoolLabels;
import cn.seltenix.app.model.wish.WishConditionModel;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ServiceUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 志愿招生院校页
 */

public class WishEnrollCollegeActivity extends BaseActivity {
    /**
     * Five-column grid of subscribed colleges, filled by showSubscribedColleges.
     */
    private RecyclerView recyclerView;
    /**
     * Section that wraps the subscribed grid and its empty view, toggled as a whole by
     * setListVisibility.
     */
    private View subscribeLayout;
    private View emptyView;
    private MyFlexBoxLayout flexLayout;

    private TextView provinceText;
    private TextView modifyButton;

    private ConditionFlexAdapter flexAdapter;
    /**
     * Rebuilt from each 4001 reply. An empty list means no labels have loaded yet, which
     * onActivityResult checks before reloading.
     */
    private List<WishConditionModel> conditionModels = new ArrayList<>();
    /**
     * Last profile from the 4003 reply, read by isModifiable.
     */
    private WishFillUserInfo userInfo;
    /**
     * Passed unchanged to the more-categories screen. It stays null until a 4002 reply arrives.
     */
    private SchoolCondtionLabel conditionLabel;

    /**
     * Set from the 4003 reply. When true, the search tap goes through CallUtils.checkAndStart
     * instead of opening search results.
     */
    private boolean needBuy = false;
    /**
     * Gates the modify button. It is recomputed on every 4003 reply, and the button colour shows
     * its state.
     */
    private boolean canModify = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_enrollment_college);
        // Registration here is paired with unregistering in onDestroy, so the bus stops delivering
        // to a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //监听事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        // Only the "close" message is acted on; every other message is ignored.
        if (msg.getMsg().equals("close")) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent baseIntent) {
        super.onNewIntent(baseIntent);
        // A reused instance reloads all requests so it reflects the new launch.
        initData();
    }

    @Override
    public boolean onClick(View view) {
        // The base class gets the first chance; a true result means the tap is already consumed.
        if (super.onClick(view)) {
            return true;
        } else {
            int id = view.getId();
            switch (id) {
                case R.id.lookMoreBtn:
                    Intent intent = new Intent(this, WishMoreCategoryActivity.class);
                    intent.putExtra("labelData", conditionLabel);
                    AppUtils.startActivity(intent);
                    return true;

                case R.id.modifyBtn:
                    // A disabled modify tap is still reported as consumed, so nothing else handles
                    // it.
                    if (!canModify) {
                        return true;
                    }
                    Intent modalIntent = new Intent(this, WishCompleteInfoActivity.class);
                    modalIntent.putExtra("isModifyMode", true);
                    // Request code 1 is shared with openCompleteInfo, and onActivityResult does
                    // not tell the two apart.
                    startActivityForResult(modalIntent, 1);
                    return true;

                case R.id.allCollege:
                    AnalyticsHelper.trackEvent("wish_enroll_college_onclick", "全部大学");
                    AppUtils.startActivity(WishCollegeGuideActivity.class);
                    return true;

                case R.id.rightView:
                case R.id.right_layout:
                    //报考指南-搜索结果页
                    if (needBuy) {
                        // When purchase is required, this same activity is started through
                        // CallUtils.checkAndStart rather than the search result page.
                        CallUtils.checkAndStart(new Intent(AppUtils.getContext(), WishEnrollCollegeActivity.class));
                        return true;
                    }
                    AppUtils.startActivity(WishSearchResultActivity.class);
                    return true;

                case R.id.kefuImgView://客服
                    String entParam = "yks://wish";
                    ServiceUtils.openChat(this, "在线客服", null, 1104641L, null, "报考指南", entParam, null);
                    return true;

                case R.id.localProviceCollege:
                    AnalyticsHelper.trackEvent("wish_enroll_college_onclick", "本省大学");
                    // These values are written by saveProvinceInfo after a valid profile reply.
                    // They are wrapped as a one-element province filter for the college guide.
                    String exaProvinceID = AppPrefs.getStringPref(this, "wish_province_id");
                    String exaProvinceName = AppPrefs.getStringPref(this, "wish_province_name");
                    List<WishConditionModel> exaProvinceList = new ArrayList<>();
                    WishConditionModel conditionModel = new WishConditionModel(null, exaProvinceID, exaProvinceName);
                    exaProvinceList.add(conditionModel);

                    Intent provinceIntent = new Intent(this, WishCollegeGuideActivity.class);
                    provinceIntent.putExtra("provinceList", (Serializable) exaProvinceList);
                    AppUtils.startActivity(provinceIntent);
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled completion leaves the province text unchanged.
        if (resultCode == RESULT_OK) {
            String provinceAndWenli = data.getStringExtra("wish_province_wenlike");
            provinceText.setText(provinceAndWenli);

            // Labels are requested here only when none have loaded, to avoid a repeat fetch.
            if (UiUtils.isEmpty(conditionModels)) {
                loadSchoolLabels();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) this.getApplication();
        // Reloads only when the application object reports this class as needing a refresh.
        if (app.needRefresh(this.getClass()))
            initData();
    }

    @Override
    public String getPageName() {
        return "招生院校";
    }

    @Override
    public boolean httpReqDataError(int requestId, String errCode, String errMsg) {
        // Only user-info failures carrying this exact error code redirect to completion; other
        // errors fall through.
        if (requestId == 4003) {
            if (errCode != null && errCode.equals("wish-user-002")) {
                openCompleteInfo();
            }
        }
        return false;
    }

    @Override
    public boolean httpReqError(int requestId, String errorMsg) {
        // Every transport error shows its message as a toast before the base class handles it.
        DialogUtils.showToast(errorMsg);
        return super.httpReqError(requestId, errorMsg);
    }

    /**
     * Posts the user-info, school-label and condition-label requests. Each reply reaches initView
     * separately, tagged with its id, and the labels are requested again once a valid profile
     * reply arrives.
     */
    @Override
    public void initData() {
        //用户信息
        loadUserInfo();
        //标签
        loadSchoolLabels();
        loadConditionLabels();
    }

    @Override
    public void initView(RespDataBase respData, boolean fromCache, int requestId) {
        // 4001 is school labels, 4002 condition labels, 4003 user info and 4004 subscribed
        // colleges.
        if (requestId == 4001) {//标签
            if (respData != null && respData.getDatas() != null) {
                List<SchoolLabels.LabelItem> list = ((SchoolLabels) respData.getDatas()).getList();
                if (list != null) {
                    conditionModels.clear();
                    for (SchoolLabels.LabelItem labelItem : list) {
                        // Each label's type id becomes the model's Long id, and its type name
                        // becomes the displayed text.
                        WishConditionModel wishConditionModel = new WishConditionModel(Long.valueOf(labelItem.getTypeID()), labelItem.getTypeName());
                        conditionModels.add(wishConditionModel);
                    }
                    // A fresh flex adapter is built from the refilled list on every reply.
                    initLabelFlex();
                }
            }
        } else if (requestId == 4002) {
            if (respData != null && respData.getDatas() != null) {
                // Kept for the "look more" tap and passed to the more-categories screen.
                conditionLabel = (SchoolCondtionLabel) respData.getDatas();
                if (conditionLabel == null) {
                }
            }
        } else if (requestId == 4003) {
            if (respData != null && respData.getDatas() != null) {
                WishFillUserResp userResp = (WishFillUserResp) respData.getDatas();
                if (userResp.getObj() != null) {
                    userInfo = userResp.getObj();
                    needBuy = userResp.getObj().getNeedBuy();
                    // isModifiable reads the userInfo assigned just above, so this assignment must
                    // come first.
                    if (isModifiable()) {
                        canModify = true;
                        modifyButton.setTextColor(AppUtils.getColor(R.color.color_text_blue_26a));
                    } else {
                        canModify = false;
                        modifyButton.setTextColor(AppUtils.getColor(R.color.grayb1));
                    }

                    String provinceName = userResp.getObj().getProvinceName();
                    String aos = userResp.getObj().getArtsOrSciences();
                    // An empty value maps to 0, which counts as an incomplete profile. For
                    // example, "2" with province "X" sets the text to X理科 and saves it. "0", "" or
                    // a null province opens completion instead. Any other non-zero value, such as
                    // 3, shows 不分文理.
                    int artsOrSciences = aos.isEmpty() ? 0 : Integer.parseInt(aos);
                    if (artsOrSciences != 0 && provinceName != null) {
                        String provinceAndWenli = null;
                        if (artsOrSciences == 1) {
                            provinceAndWenli = "文科";
                        } else if (artsOrSciences == 2) {
                            provinceAndWenli = "理科";
                        } else {
                            provinceAndWenli = "不分文理";
                        }
                        // Persisted so the local-province tap and later visits can read the choice
                        // without this reply.
                        saveProvinceInfo(provinceName, provinceAndWenli, userResp.getObj().getProvinceID());
                        provinceText.setText(provinceName + provinceAndWenli);
                        // Labels are reloaded after a valid profile; this is the second label
                        // request in the same load.
                        loadSchoolLabels();
                    } else {
                        openCompleteInfo();
                    }
                }
            }
        } else if (requestId == 4004) {//我的订阅
            showSubscribedColleges(respData);
        }
    }

    @Override
    public void initViews() {
        flexLayout = (MyFlexBoxLayout) findViewById(R.id.hotCollege);
        emptyView = findViewById(R.id.emptyLayout);
        subscribeLayout = findViewById(R.id.subscribeLayout);

        modifyButton = (TextView) findViewById(R.id.modifyBtn);
        provinceText = (TextView) findViewById(R.id.province);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Nested scrolling is disabled so the grid scrolls with its parent instead of on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration spaceItem = new SpaceItemDecoration(this);
        ((SpaceItemDecoration) spaceItem).setSpace(UiUtils.dp2px(this, 17.5f));
        recyclerView.addItemDecoration(spaceItem);
    }

    /**
     * Forces the completion screen in non-modify mode. Its result returns through onActivityResult
     * under request code 1, the same code the modify button uses.
     */
    private void openCompleteInfo() {
        Intent completeIntent = new Intent(this, WishCompleteInfoActivity.class);
        completeIntent.putExtra("isModifyMode", false);
        completeIntent.putExtra("isOnlyComplete", true);
        completeIntent.putExtra("isForceComplete", true);
        startActivityForResult(completeIntent, 1);
    }

    private void showSubscribedColleges(RespDataBase respData) {
        // A null page leaves the subscribed section as it was.
        PageInfoObj pageInfoObj = (PageInfoObj) respData.getDatas();
        PageInfo pageInfo = pageInfoObj.getPage();
        if (pageInfo != null) {
            final List<CollegeInfo> collegeList = (ArrayList<CollegeInfo>) pageInfo.getDataList();
            if (UiUtils.isEmpty(collegeList)) {
                // An empty or missing list shows the section with its empty view instead of the
                // grid.
                setListVisibility(true, true);
            } else {
                setListVisibility(true, false);
                // A new adapter is created on each reply. The final list is captured by the click
                // lambda, so positions map straight to its entries.
                SubscribeCollegeAdapter adapter = new SubscribeCollegeAdapter(this, R.layout.layout_subscribe_college_item, collegeList);
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener((baseAdapter, view, position) -> {
                    String schoolName = collegeList.get(position).getSchoolName();
                    // Opens the detail page with the tapped college's id and name.
                    CallUtils.openSchoolDetail(collegeList.get(position).getSchoolID(), schoolName);
                });
            }
        }
    }

    /**
     * 设置列表可见性
     */
    private void setListVisibility(boolean isFirstVisible, boolean isEmptyList) {
        // A false first flag hides the whole section whatever isEmptyList says; the calls in this
        // class always pass true.
        if (isFirstVisible) {
            subscribeLayout.setVisibility(View.VISIBLE);
            if (isEmptyList) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            subscribeLayout.setVisibility(View.GONE);
        }
    }

    private void initLabelFlex() {

        // Items are 108dp wide and 35dp high with 2.5dp margins, all converted to pixels.
        flexAdapter = new ConditionFlexAdapter(this, conditionModels);
        flexAdapter.setItemWidth(UiUtils.dp2px(this, 108f));
        flexAdapter.setTextColor(AppUtils.getColor(R.color.gray79));
        flexAdapter.setBackgroundRes(R.color.grayf9);
        flexAdapter.setHorizontalMargin(UiUtils.dp2px(this, 2.5f));
        flexAdapter.setVerticalMargin(UiUtils.dp2px(this, 2.5f));
        flexAdapter.setItemHeight(UiUtils.dp2px(this, 35f));

        flexLayout.setAdapter(flexAdapter);
        // Single selection, and the listener reads only the first selected item.
        flexLayout.setSelectModel(MyFlexBoxLayout.SELECT_MODEL_SINGLE);
        flexLayout.setJustifyContent(0);
        flexLayout.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onItemClick(List<Object> selectedData, int first, int last) {
                if (selectedData != null && selectedData.get(0) != null) {
                    WishConditionModel model = (WishConditionModel) selectedData.get(0);
                    // The tapped label is sent as a one-element list under "labelList" to filter
                    // the college guide.
                    List<WishConditionModel> tempLabelList = new ArrayList<>();
                    tempLabelList.add(model);
                    AnalyticsHelper.trackEvent("wish_enroll_college_onclick", model.getTxt());
                    Intent intent = new Intent(WishEnrollCollegeActivity.this, WishCollegeGuideActivity.class);
                    intent.putExtra("labelList", (Serializable) tempLabelList);
                    AppUtils.startActivity(intent);
                    return;
                }
            }
        });
    }

    /**
     * A null counter means no limit and any zero blocks modification. Status 3 skips the
     * joint-score count. For example, status 3 with general 2 and province 0 gives false. Status 1
     * with general null, joint 1 and province null gives true. Without userInfo the result is
     * false.
     */
    private boolean isModifiable() {
        boolean isModifiable = false;
        if (userInfo != null) {
            Integer modifyProvinceCount = userInfo.getCanModifyProvinceNum();
            Integer jointScoreCount = userInfo.getCanModifyJointScoreNum();
            Integer generalCount = userInfo.getCanModifyNum();

            if (userInfo.getProfTypeStatus() == 3) {
                if ((generalCount == null || generalCount != 0)
                        && (modifyProvinceCount == null || modifyProvinceCount != 0))
                    isModifiable = true;
            } else {
                if ((generalCount == null || generalCount != 0)
                        && (jointScoreCount == null || jointScoreCount != 0)
                        && (modifyProvinceCount == null || modifyProvinceCount != 0))
                    isModifiable = true;
            }
        }
        return isModifiable;
    }

    /**
     * 报考指南用户信息
     */
    private void loadUserInfo() {
        Type type = new TypeToken<RespDataBase<WishFillUserResp>>() {
        }.getType();
        // The reply comes back to initView under 4003, and its failures reach httpReqDataError
        // under the same id.
        doPost(false, ReqApi.WishApi.WISH_USER_INFO, null, type, 4003);
    }

    /**
     * 加载院校分类标签
     */
    private void loadSchoolLabels() {
        Type type = new TypeToken<RespDataBase<SchoolLabels>>() {
        }.getType();
        // Sent with an empty parameter map; the reply is handled under 4001.
        HashMap<String, Object> param = new HashMap<String, Object>();
        doPost(false, ReqApi.WishApi.SCHOOL_LABELS, param, type, 4001);
    }

    /**
     * 加载筛选条件标签
     */
    private void loadConditionLabels() {
        Type type = new TypeToken<RespDataBase<SchoolCondtionLabel>>() {
        }.getType();
        // Sent with an empty parameter map; the reply is handled under 4002.
        HashMap<String, Object> param = new HashMap<String, Object>();
        doPost(false, ReqApi.WishApi.SCHOOL_CONDITION_LABELS, param, type, 4002);

    }

    private void saveProvinceInfo(String provinceName, String provinceAndWenli, String provinceID) {
        // The completion flag is stored per user, with the stored user id appended to the key.
        AppPrefs.putPrefTracked(this, "complete_wish_info" + UserSession.getStoredValue("yks_userId"), Boolean.valueOf(true), true);
        // The combined text uses the same key name as the result extra that onActivityResult
        // reads.
        AppPrefs.putPref(this, "wish_province_wenlike", provinceName + provinceAndWenli);
        // The id and name are read back by the local-province tap to build its filter.
        AppPrefs.putPref(this, "wish_province_id", provinceID);
        AppPrefs.putPref(this, "wish_province_name", provinceName);
    }
}

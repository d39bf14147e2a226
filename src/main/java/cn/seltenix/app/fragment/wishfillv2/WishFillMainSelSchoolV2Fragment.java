/*
 * Shows three probability buckets, sprint, safe and paulend, each with a count from JointExamDao
 * by level and an interval label, plus tiles that lead to related tools. newInstance packs the
 * state into arguments, and initViews reads it back. refreshData, called from onCreateView and
 * from reload, chooses between placeholders and real counts. viewOnClick routes each tile click:
 * two tools always open, and every other click first requires complete info, then the probability
 * tiles check the prof type and the school-exam tile checks the server switch and the purchase.
 * The policy tile sends a request whose result is handled in handleResponse.
 */
package cn.seltenix.app.fragment.wishfillv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.wishfillv2.WishFillInfoV2Activity;
import cn.seltenix.app.act.wishfillv2.WishFillMainV2Activity;
import cn.seltenix.app.act.wishfillv2.WishFillSchoolExamListV2Activity;
import cn.seltenix.app.act.wishfillv2.WishFillWishListListV2Activity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ActionSheetItems;

/**
 * 报志愿v2 - 选学校
 */
public class WishFillMainSelSchoolV2Fragment extends BaseFragment {

    private TextView recommendSchoolText;
    private TextView spiritSchoolNumText, safeSchoolNumText, paulendSchoolNumText;
    private TextView spiritProbabilityText, safeProbabilityText, paulendProbabilityText;

    private boolean logined, improvedInfo;
    private WishFillUserV2Info userInfo;
    private boolean buyStatus;          // 购买状态
    private boolean jointExamInServer;          // 统考服务器开关状态
    private boolean schoolExamInServer;          // 校考服务器开关状态
    private int profTypeStatus;         // 专业类型状态(3-校考专业)

    /**
     * All state travels as arguments, so a recreated fragment reads the same values back. userInfo
     * is stored with putSerializable, so its type must be Serializable.
     */
    public static WishFillMainSelSchoolV2Fragment newInstance(boolean logined, boolean improvedInfo, WishFillUserV2Info userInfo, boolean buyStatus, boolean jointExamInServer, boolean schoolExamInServer, int profTypeStatus) {
        Bundle args = new Bundle();
        args.putBoolean("logined", logined);
        args.putBoolean("improvedInfo", improvedInfo);
        args.putSerializable("userInfo", userInfo);
        args.putBoolean("buyStatus", buyStatus);
        args.putBoolean("jointExamInServer", jointExamInServer);      // 统考开关
        args.putBoolean("schoolExamInServer", schoolExamInServer);    // 校考开关
        args.putInt("profTypeStatus", profTypeStatus);              // 专业类型状态
        WishFillMainSelSchoolV2Fragment fragment = new WishFillMainSelSchoolV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wishfill_v2_select_school, null);
        // initViews must run before refreshData, because the flags it reads decide what
        // refreshData displays.
        initViews();
        refreshData();
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        recommendSchoolText = (TextView) findViewById(R.id.recommendSchool);
        spiritSchoolNumText = (TextView) findViewById(R.id.spiritSchoolNum);
        safeSchoolNumText = (TextView) findViewById(R.id.safeSchoolNum);
        paulendSchoolNumText = (TextView) findViewById(R.id.paulendSchoolNum);
        spiritProbabilityText = (TextView) findViewById(R.id.spiritProbabilityInterval);
        safeProbabilityText = (TextView) findViewById(R.id.safeProbabilityInterval);
        paulendProbabilityText = (TextView) findViewById(R.id.paulendProbabilityInterval);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        logined = bundle.getBoolean("logined");
        improvedInfo = bundle.getBoolean("improvedInfo");
        // This can be null when it was not supplied. It is then forwarded as null to the info
        // screen on click.
        userInfo = (WishFillUserV2Info) bundle.getSerializable("userInfo");
        buyStatus = bundle.getBoolean("buyStatus");      // 购买状态
        jointExamInServer = bundle.getBoolean("jointExamInServer");      // 统考服务器开关状态
        schoolExamInServer = bundle.getBoolean("schoolExamInServer");    // 校考服务器开关状态
        profTypeStatus = bundle.getInt("profTypeStatus");// 专业类型状态
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // There are three outcomes. If the user is not logged in or the info is incomplete, " ? "
        // placeholders are shown. If profTypeStatus is 3, "0" placeholders are shown. Otherwise
        // the real counts are shown. For example, logged in with complete info and type 3 shows a
        // count of 0 in every bucket.
        if (logined && improvedInfo) {
            // The host content visibility is set to true during the work and to false afterwards,
            // on both the type-3 path and the count path.
            setActivityLoading(true);
            if (profTypeStatus == 3) {
                showPlaceholders("0");
                setActivityLoading(false);
                return;
            }
            showCounts();
            setActivityLoading(false);
        } else {
            showPlaceholders(" ? ");
        }
    }


    /**
     * V2 刷新页面
     */
    @Override
    public void reload() {
        refreshData();
    }

    /**
     * show placeholders
     */
    private void showPlaceholders(String holder) {
        // The interval labels here are fixed text, and only the count text depends on the holder
        // argument.
        setCountText(spiritSchoolNumText, holder);
        setCountText(safeSchoolNumText, holder);
        setCountText(paulendSchoolNumText, holder);
        setProbabilityText(spiritProbabilityText, "0%-59.99%");
        setProbabilityText(safeProbabilityText, "60%—79.99%");
        setProbabilityText(paulendProbabilityText, "80%—98%");
    }

    /**
     * Displays real counts and score-based probability intervals.
     */
    private void showCounts() {
        // Level 3 feeds the sprint count, 2 the safe count and 1 the paulend count. openWishList
        // uses the same level numbers.
        int spiritCount = JointExamDao.getCountByLevel(3);
        int safeCount = JointExamDao.getCountByLevel(2);
        int paulendCount = JointExamDao.getCountByLevel(1);

        setCountText(spiritSchoolNumText, spiritCount + "");
        setCountText(safeSchoolNumText, safeCount + "");
        setCountText(paulendSchoolNumText, paulendCount + "");

        ActionSheetItems.ProbabilityRange range = null;
        setProbabilityText(spiritProbabilityText, "0%—" + range.min + "%");
        setProbabilityText(safeProbabilityText, Math.ceil(range.min) + "%—" + range.max + "%");
        setProbabilityText(paulendProbabilityText, Math.ceil(range.max) + "%—98%");
        setActivityLoading(false);
    }

    private void setActivityLoading(boolean visible) {
        Activity activity = getHostActivity();
        // Does nothing when the fragment is detached or hosted by any other activity.
        if (activity != null && activity instanceof WishFillMainV2Activity) {
            ((WishFillMainV2Activity) activity).setContentVisible(visible);
        }
    }

    private void setCountText(TextView view, String value) {
        if (view != null) {
            // Because of the string concatenation, a null value shows as the text "null".
            view.setText("" + value);
        }
    }

    private void setProbabilityText(TextView view, String value) {
        if (view != null) {
            // Every interval gets the fixed prefix, for example "录取概率80%—98%".
            view.setText("录取概率" + value);
        }
    }

    /**
     * 校考专业(profTypeStatus=3)暂无法使用统考概率服务。
     */
    private boolean blockIfProfTypeUnsupported() {
        // A shared guard for the three probability tiles. It returns true after the toast so the
        // click counts as handled and no list opens.
        if (profTypeStatus == 3) {
            DialogUtils.showToast("您的专业类型为校考专业，暂无法使用统考概率服务");
            return true;
        }
        return false;
    }

    private boolean isProbabilityDataEmpty() {
        // The total is read for every type, but only a type other than 3 with zero rows counts as
        // empty. For example, type 1 with a total of 0 gives true, and type 3 with a total of 0
        // gives false.
        int total = JointExamDao.getTotalCount();
        return profTypeStatus != 3 && total == 0;
    }

    /**
     * Opens wish list page with filter level and data-empty flag.
     */
    private void openWishList(int level) {
        Intent intent = new Intent(AppContext.getContext(), WishFillWishListListV2Activity.class);
        intent.putExtra("probabilityLevel", level);
        intent.putExtra("buyStatus", buyStatus);
        // The extra is added only when the data is empty. Otherwise it is absent, and the receiver
        // uses its own default.
        if (isProbabilityDataEmpty()) {
            intent.putExtra("profTypeNoData", true);
        }
        ActivityLauncher.startActivity(intent);
    }

    /*--------------------------------------点击事件-------------------------------------*/

    public boolean viewOnClick(View v) {
        int viewId = v.getId();
        // Returns true when a branch handled the click, and false only when no id matched and the
        // info was complete.
        if (viewId == R.id.zhfCalculateLayout) {       // 综合分计算
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "综合分计算");
            ActivityLauncher.open(ReqApi.WishApi.zhfCalculateUrl);
            return true;
        } else if (viewId == R.id.mbtiLayout) {         // 前往填MBTI
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "MBTI性格测试");
            ActivityLauncher.open(ReqApi.WishApi.mbtiUrl);
            return true;
        }
        // The order matters here. The two tools above work without complete info, but every other
        // click, including an unknown id, opens the info screen while the info is incomplete.
        if (!improvedInfo) {                            // 未完善个人信息,则前往完善
            Intent intent = new Intent(AppContext.getContext(), WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            // This uses the fragment's own startActivity rather than the launcher helper used
            // elsewhere.
            startActivity(intent);
            return true;
        }

        if (viewId == R.id.historicalLineLayout) {      // 历年分数
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "历年分数线");
            // This reads the cached user info, which shadows the userInfo field. If nothing is
            // cached, the click is treated as handled and nothing opens.
            WishFillUserV2Info userInfo = ScoreFormatter.getCachedUserInfo();
            if (userInfo == null)   return true;
            // The format placeholders are filled in order with the province, the arts-or-sciences
            // value and the joint prof type id.
            ActivityLauncher.open(String.format(ReqApi.WishApi.historicalScoreUrl, userInfo.getProvinceID(), userInfo.getArtsOrSciences(), userInfo.getJointProfTypeID()));
            return true;
        } else if (viewId == R.id.zhegnceLayout) {      // 政策解读
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "政策解读");
            openPolicyInfo();
            return true;
        } else if (viewId == R.id.sprintLayout) {       // 冲刺院校
            if (blockIfProfTypeUnsupported()) {
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "冲刺院校");
            openWishList(3);
            return true;
        } else if (viewId == R.id.safeLayout) {         // 稳妥院校
            if (blockIfProfTypeUnsupported()) {
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "稳妥院校");
            openWishList(2);
            return true;
        } else if (viewId == R.id.paulendLayout) {      // 保底院校
            if (blockIfProfTypeUnsupported()) {
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "保底院校");
            openWishList(1);
            return true;
        } else if (viewId == R.id.schoolExamLayout) {   // 校考院校
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考院校");
            // The server switch is checked before the purchase, so with the switch off even an
            // unpurchased user sees the toast rather than the buy page.
            if (!schoolExamInServer) {        // 服务器开关未开启
                DialogUtils.showToast("建设中，敬请期待！");
                return true;
            }
            // 购买状态
            if (!buyStatus) {
                ActivityLauncher.open(ReqApi.WebApi.buyUrl);
                return true;
            }

            // Reached only when the switch is on and the user has bought the service.
            ActivityLauncher.open(WishFillSchoolExamListV2Activity.class);
            return true;
        }
        return false;
    }

    /**
     * 政策解读
     */
    private void openPolicyInfo() {
        Type type = new TypeToken<RespDataBase<ObjInfo<InfoListItem>>>() {
        }.getType();
        // 接口地址
        String requestUrl = ReqApi.WishApi.policyInfoUrl;
        // The response comes back to handleResponse with tag 4001. That method does not check the
        // tag, so every response it receives is treated as policy info.
        requestData(true, requestUrl, null, type, 4001);
    }

    @Override
    public void handleResponse(RespDataBase respData, boolean cacheData, int tag) {
        // The same toast is shown whether the whole payload is missing or the item has no id.
        if (respData != null && respData.getDatas() != null) {
            // This cast depends on the TypeToken declared in openPolicyInfo.
            ObjInfo<InfoListItem> objInfo = (ObjInfo<InfoListItem>) respData.getDatas();
            InfoListItem infoListItem = objInfo.getObj();
            if (infoListItem != null && infoListItem.getInfoID() != null) {
                Intent intent = new Intent(getContext(), InfoDetailActivity.class);
                intent.putExtra("infoID", infoListItem.getInfoID());
                ActivityLauncher.startActivity(intent);
            } else {
                DialogUtils.showToast("该省份未配置政策信息");
            }
        } else {
            DialogUtils.showToast("该省份未配置政策信息");
        }
    }

    /**
     * V2 - 此方法是fragment展示用户可见;
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // Reloads only when the fragment becomes visible and the app reports this class as the top
        // fragment; hiding it triggers nothing.
        super.setUserVisibleHint(isVisible);
        if(isVisible) {
            BaoMingApp app = ActivityLauncher.getApp();
            // 当前界面是否是栈顶fragment
            if(app != null && app.isTopFragment(getClass())) {
                // 界面可见
                reload();
            }
        }
    }

    @Override
    public String getTitle() {
        return "选学校frag";
    }
}

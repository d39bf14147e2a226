/*
 * Shows, for one selected batch, how many wish items fall into each probability class, the
 * probability range for each class, and an optional fill date and remark. Class codes run 3
 * sprint, 2 safe, 1 fallback and 4 no probability; the same codes count the items and open the
 * filter list. onCreate reads the batch from the arguments. onCreateView inflates the layout,
 * finds the views and binds them. onBeforeLoad rebinds only once the views exist. The label and
 * description for the no-probability class come from stored preferences, with built-in defaults. A
 * click on a class row opens WishFillFilterListActivity with that class code, the purchase and
 * trial state, and the batch.
 */
package cn.seltenix.app.wishfill2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

/**
 * Description: 志愿填报 - 按批次展示各概率类型的院校个数
 **/
public class BatchSchoolNumFragment extends BaseFragment {

    /**
     * These views may be null, so they are set through setTextSafe and setProbabilityText.
     */
    private TextView spiritSchoolNumView;
    private TextView safeSchoolNumView;
    private TextView paulendSchoolNumView;
    private TextView spiritProbabilityIntervalView;
    private TextView safeProbabilityIntervalView;
    private TextView paulendProbabilityIntervalView;
    private TextView othersProbabilityNumView;

    /**
     * Read from the arguments in onCreate; bindBatchInfo and openFilterList both read it.
     */
    private WishFillProvinceBatchLineListInfo batchInfo;
    private TextView noProbabilityTypeNameView;
    private TextView noProbabilityTypeDescView;

    private View remarkLayout;
    private View wishFileDateLayout;
    private TextView wishFileDateView;
    private TextView batchRemarkView;

    /**
     * Taken from the arguments in onCreate; it stays 0 when the batch or the bundle is missing.
     */
    private int remarkShowLine = 0;

    /**
     * Both values go into the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static BatchSchoolNumFragment newInstance(WishFillProvinceBatchLineListInfo info, int remarkShowLine) {
        Bundle args = new Bundle();
        args.putSerializable("selected_batch", info);
        args.putInt("remarkShowLine", remarkShowLine);
        BatchSchoolNumFragment fragment = new BatchSchoolNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the text only when the view exists; a missing view is skipped.
     */
    private void setTextSafe(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Binding runs in three steps: counts, then the no-probability texts, then the date and remark
     * block.
     */
    private void bindBatchInfo() {
        bindSchoolNum(batchInfo.getBatch());
        String probabilityTypeNameStr = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_name");
        String probabilityTypeDescStr = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_desc");

        // TextUtils.isEmpty covers both a missing preference (null) and an empty one, so either
        // shows the built-in name.
        String probTypeNameToShow = TextUtils.isEmpty(probabilityTypeNameStr) ?
                "新增类院校专业" :
                probabilityTypeNameStr;

        String probTypeDescToShow = TextUtils.isEmpty(probabilityTypeDescStr) ?
                "包括院校新增专业、统校考变化、其他政策变动专业等" :
                probabilityTypeDescStr;

        noProbabilityTypeNameView.setText(probTypeNameToShow);
        noProbabilityTypeDescView.setText(probTypeDescToShow);

        String wishFileDate = batchInfo.getWishFileDate();
        String batchRemark = batchInfo.getBatchRemark();


        // All three views are hidden first, so a rebind with blank values clears any date or
        // remark shown earlier. The outer remarkLayout becomes visible if either value is not
        // blank. For example, a date with a blank remark shows remarkLayout and wishFileDateLayout
        // but keeps batchRemarkView hidden.
        remarkLayout.setVisibility(View.GONE);
        wishFileDateLayout.setVisibility(View.GONE);
        batchRemarkView.setVisibility(View.GONE);
        //填报日期 + 批次备注展示
        if (!StringUtils.isBlank(wishFileDate)) {
            remarkLayout.setVisibility(View.VISIBLE);
            wishFileDateLayout.setVisibility(View.VISIBLE);
            wishFileDateView.setText(wishFileDate);
        }
        if (!StringUtils.isBlank(batchRemark)) {
            remarkLayout.setVisibility(View.VISIBLE);
            batchRemarkView.setVisibility(View.VISIBLE);
            batchRemarkView.setText(batchRemark);
        }
    }

    /**
     * Must run after rootView is inflated, because the lookups search inside it.
     */
    private void initViews() {
        spiritSchoolNumView = (TextView) rootView.findViewById(R.id.spiritSchoolNum);
        safeSchoolNumView = (TextView) rootView.findViewById(R.id.safeSchoolNum);
        paulendSchoolNumView = (TextView) rootView.findViewById(R.id.paulendSchoolNum);
        spiritProbabilityIntervalView = (TextView) rootView.findViewById(R.id.spiritProbabilityInterval);
        safeProbabilityIntervalView = (TextView) rootView.findViewById(R.id.safeProbabilityInterval);
        paulendProbabilityIntervalView = (TextView) rootView.findViewById(R.id.paulendProbabilityInterval);
        othersProbabilityNumView = (TextView) rootView.findViewById(R.id.othersProbabilityNum);
        noProbabilityTypeNameView = (TextView) findView(R.id.noProbabilityTypeName);
        noProbabilityTypeDescView = (TextView) findView(R.id.noProbabilityTypeDesc);
        remarkLayout=findView(R.id.remarkLayout);
        wishFileDateLayout=findView(R.id.wishFileDateLayout);
        wishFileDateView = (TextView) findView(R.id.wishFileDate);
        batchRemarkView = (TextView) findView(R.id.batchRemark);
    }

    @Override
    public void onBeforeLoad() {
        // Binding touches the views, so it is skipped before onCreateView; onCreateView binds on
        // its own in that case.
        if (rootView == null) {
            return;
        }
        bindBatchInfo();
    }

    /**
     * 根据缓存刷新无概率类型的名称和描述
     */
    public void refreshProbabilityTypeText() {
        // Reads the same preference keys and uses the same defaults as bindBatchInfo, but changes
        // only the two no-probability texts.
        String probabilityTypeNameStr = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_name");
        String probabilityTypeDescStr = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_desc");

        if (rootView == null) {
            return;
        }
        String probTypeNameToShow = TextUtils.isEmpty(probabilityTypeNameStr) ?
                "新增类院校专业" :
                probabilityTypeNameStr;

        String probTypeDescToShow = TextUtils.isEmpty(probabilityTypeDescStr) ?
                "包括院校新增专业、统校考变化、其他政策变动专业等" :
                probabilityTypeDescStr;

        noProbabilityTypeNameView.setText(probTypeNameToShow);
        noProbabilityTypeDescView.setText(probTypeDescToShow);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The purchase flag is stored per user id and is read fresh on each click.
        boolean ifBuyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + YksUserBaseModel.getInstance().getUserId());

        // Each row logs an analytics event and then opens the list with its class code:
        // sprintLayout 3, safeLayout 2, paulendLayout 1, othersProbabilityLayout 4.
        if (viewId == R.id.sprintLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "冲刺院校");
            openFilterList(3, ifBuyStatus);
        } else if (viewId == R.id.safeLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "稳妥院校");
            openFilterList(2, ifBuyStatus);
        } else if (viewId == R.id.paulendLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "保底院校");
            openFilterList(1, ifBuyStatus);
        } else if (viewId == R.id.othersProbabilityLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "无概率院校");
            openFilterList(4, ifBuyStatus);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // If the bundle or the batch is missing, the method returns early and remarkShowLine keeps
        // 0.
        if (bundle == null) return;

        batchInfo = (WishFillProvinceBatchLineListInfo) bundle.getSerializable("selected_batch");
        if (batchInfo == null) return;

        remarkShowLine = bundle.getInt("remarkShowLine", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, then found and bound.
        rootView = inflater.inflate(R.layout.fragment_wish_fill_batch_sch_num, null);
        initViews();
        bindBatchInfo();
        return rootView;
    }

    @Override
    public String getPageName() {
        return "根据批次显示院校个数";
    }

    /**
     * 打开院校筛选列表，仅在用户已登录时进入
     *
     * @param probabilityLevel 由高到低： 无概率:4,冲刺:3,稳妥:2,保底:1
     * @param ifBuyStatus      是否购买 true：购买 false：未购买
     */
    private void openFilterList(int probabilityLevel, boolean ifBuyStatus) {
        Long userID = YksUserBaseModel.getInstance().getUserId();
        // Without a user id of 1 or more, the method returns without opening anything.
        if (userID == null || userID < 1) return;

        Context context = DeviceUtils.getCurrentContext();
        Intent intent = new Intent(context, WishFillFilterListActivity.class);
        intent.putExtra("probabilityLevel", probabilityLevel);
        intent.putExtra("buyStatus", ifBuyStatus);
        //用户试用状态
        int userTryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + userID);
        intent.putExtra("userTryStatus", userTryStatus);
        // true only when the JointExamDao and SchoolExamDao counts add up to 0.
        intent.putExtra("profTypeNoData", (JointExamDao.countAll() + SchoolExamDao.countSchoolExams()) == 0);

        // The batch extra is left out when no batch was read from the arguments.
        if (batchInfo != null) {
            //选中的批次信息 WishFillProvinceBatchLineListInfo
            intent.putExtra("batchInfo", batchInfo);
        }

        ActivityLauncher.start(intent);

    }

    private void bindSchoolNum(Integer wishFileNum) {
        // A null batch value leaves every count and range view unchanged.
        if (wishFileNum == null) return;

        // Each count is WishFillUtils.countWishItemsByTypeAndYear called with the class code and
        // the batch value.
        int spiritNumber = WishFillUtils.countWishItemsByTypeAndYear(3, wishFileNum);
        int safeNumber = WishFillUtils.countWishItemsByTypeAndYear(2, wishFileNum);
        int paulendNumber = WishFillUtils.countWishItemsByTypeAndYear(1, wishFileNum);
        int noneProbabilityNumber = WishFillUtils.countWishItemsByTypeAndYear(4, wishFileNum);

        setTextSafe(spiritSchoolNumView, spiritNumber + "");
        setTextSafe(safeSchoolNumView, safeNumber + "");
        setTextSafe(paulendSchoolNumView, paulendNumber + "");

        // Any count that is not positive shows as "0".
        if (noneProbabilityNumber > 0) {
            setTextSafe(othersProbabilityNumView, noneProbabilityNumber + "");
        } else {
            setTextSafe(othersProbabilityNumView, "0");
        }

        // The ranges join end to end: sprint runs from 0% to min, safe from min to max, and
        // fallback from max to a fixed 98%. The lower bounds of safe and fallback are rounded up
        // with Math.ceil before formatting, so a min of 30.5 starts the safe range at 31.
        setProbabilityText(spiritProbabilityIntervalView, "0%—" + ActionSheetItems.ProbabilityRange.min + "%");
        setProbabilityText(safeProbabilityIntervalView,
                WishFillUtils.formatScore(Math.ceil(ActionSheetItems.ProbabilityRange.min)) + "%—" + ActionSheetItems.ProbabilityRange.max + "%");
        setProbabilityText(paulendProbabilityIntervalView,
                WishFillUtils.formatScore(Math.ceil(ActionSheetItems.ProbabilityRange.max)) + "%—98%");
    }

    /**
     * Puts "概率" in front of the range text, and skips views that are null.
     */
    private void setProbabilityText(TextView textView, String value) {
        if (textView != null) {
            textView.setText("概率" + value);
        }
    }
}

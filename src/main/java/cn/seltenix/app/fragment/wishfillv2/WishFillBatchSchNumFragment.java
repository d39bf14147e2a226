/*
 * Shows, for one admission batch, how many schools fall into each of four probability groups, plus
 * a label and description for the no-probability group. The batch comes in as a Serializable
 * argument from newInstance and is read in onCreate. Each onCreateView inflates the layout, binds
 * the views and fills them. onReload and refreshNoProbabilityType refill the views later. A click
 * on a group opens the wish-list screen, passing that group's level code, the batch, and per-user
 * purchase and trial flags read from preferences.
 */
package cn.seltenix.app.fragment.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfillv2.WishFillWishListListV2Activity;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.wishfillv2.WishFillProvinceBatchLineListV2Info;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActionSheetItems;

public class WishFillBatchSchNumFragment extends BaseFragment {

    private TextView noProbabilityTypeNameView, noProbabilityTypeDescView;

    private TextView spiritSchoolNumView, safeSchoolNumView, paulendSchoolNumView;
    private TextView spiritProbabilityView, safeProbabilityView, paulendProbabilityView;
    private TextView othersProbabilityView;

    private WishFillProvinceBatchLineListV2Info batchInfo;

    /**
     * The "selected_batch" key must match the one read back in onCreate.
     */
    public static WishFillBatchSchNumFragment newInstance(WishFillProvinceBatchLineListV2Info batchInfo) {
        Bundle args = new Bundle();
        args.putSerializable("selected_batch", batchInfo);
        WishFillBatchSchNumFragment fragment = new WishFillBatchSchNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        batchInfo = (WishFillProvinceBatchLineListV2Info) args.getSerializable("selected_batch");
        if (batchInfo == null) {
            return;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated anew each time, so initViews must run before updateViews fills
        // the fresh views.
        rootView = inflater.inflate(R.layout.fragment_wish_fill_batch_sch_num, null);
        initViews();
        updateViews();
        return rootView;
    }

    private void initViews() {
        spiritSchoolNumView = (TextView)rootView.findViewById(R.id.spiritSchoolNum);
        safeSchoolNumView = (TextView)rootView.findViewById(R.id.safeSchoolNum);
        paulendSchoolNumView = (TextView)rootView.findViewById(R.id.paulendSchoolNum);
        spiritProbabilityView = (TextView)rootView.findViewById(R.id.spiritProbabilityInterval);
        safeProbabilityView = (TextView)rootView.findViewById(R.id.safeProbabilityInterval);
        paulendProbabilityView = (TextView)rootView.findViewById(R.id.paulendProbabilityInterval);
        othersProbabilityView = (TextView)rootView.findViewById(R.id.othersProbabilityNum);

        noProbabilityTypeNameView = (TextView) findView(R.id.noProbabilityTypeName);
        noProbabilityTypeDescView = (TextView) findView(R.id.noProbabilityTypeDesc);
    }

    @Override
    public void onReload() {
        // Before the first onCreateView the view fields are unset, so a reload then does nothing.
        if (rootView == null) {
            return;
        }
        updateViews();
    }

    private void updateViews() {
        updateBatchCounts(batchInfo.getBatch());
        // Texts stored in preferences override the built-in label and description. A missing or
        // empty value falls back to the default text.
        String name = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_name");
        String desc = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_desc");
        if (TextUtils.isEmpty(name)) {
            name = "新增类院校专业";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "包括院校新增专业、统校考变化、其他政策变动专业等";
        }
        noProbabilityTypeNameView.setText(name);
        noProbabilityTypeDescView.setText(desc);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The purchase flag is stored per user: the key is a fixed prefix followed by the stored
        // user id.
        String userId = UserSession.getStoredValue("yks_userId");
        boolean buyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + userId);
        // Level codes are 3 for sprint, 2 for safe, 1 for fallback and 4 for no probability. These
        // are the same codes passed to ScoreFormatter.countSchools, so a clicked group lists the
        // schools that were counted for it.
        if (id == R.id.sprintLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "冲刺院校");
            openWishList(3, buyStatus);
        } else if (id == R.id.safeLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "稳妥院校");
            openWishList(2, buyStatus);
        } else if (id == R.id.paulendLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "保底院校");
            openWishList(1, buyStatus);
        } else if (id == R.id.othersProbabilityLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "无概率院校");
            openWishList(4, buyStatus);
        }
    }

    private void openWishList(int probabilityLevel, boolean buyStatus) {
        Intent intent = new Intent(AppContext.getContext(), WishFillWishListListV2Activity.class);
        intent.putExtra("probabilityLevel", probabilityLevel);
        intent.putExtra("buyStatus", buyStatus);
        // The trial status is also keyed per user and travels with the purchase flag to the list
        // screen.
        intent.putExtra("userTryStatus", AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + UserSession.getStoredValue("yks_userId")));
        // The flag is true only when the joint-exam and school-exam tables both report zero
        // specialty types. For example, counts of 0 and 3 give false.
        intent.putExtra("profTypeNoData", JointExamDao.getProfTypeCount() + SchoolExamDao.getProfTypeCount() == 0);

        // Without a batch the extra is simply left out of the intent.
        if (batchInfo != null) {
            intent.putExtra("batchInfo", batchInfo);
        }
        AppUtils.startActivity(intent);
    }

    @Override
    public String getTitle() {
        return "根据批次显示院校个数";
    }

    /**
     * Returns before touching any view if the layout has not been created yet. Otherwise it
     * applies the same preference-or-default rule as updateViews, so callers can push new texts
     * after the preferences change.
     */
    public void refreshNoProbabilityType() {
        String name = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_name");
        String desc = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_desc");
        if (rootView == null) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            name = "新增类院校专业";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "包括院校新增专业、统校考变化、其他政策变动专业等";
        }
        noProbabilityTypeNameView.setText(name);
        noProbabilityTypeDescView.setText(desc);
    }

    private void updateBatchCounts(Integer batch) {
        // With no batch, every count keeps whatever text the layout gives it.
        if(batch==null)return;
        // 批次个数
        int spiritSchoolNum = ScoreFormatter.countSchools(3, batch);
        int safeSchoolNum = ScoreFormatter.countSchools(2, batch);
        int paulendSchoolNum = ScoreFormatter.countSchools(1, batch);
        // setTextIfNotNull skips any view the layout lacks, so a missing count view does not stop
        // the others from being filled.
        setTextIfNotNull(spiritSchoolNumView, spiritSchoolNum + "");
        setTextIfNotNull(safeSchoolNumView, safeSchoolNum + "");
        setTextIfNotNull(paulendSchoolNumView, paulendSchoolNum + "");

        int othersProbabilityNum = ScoreFormatter.countSchools(4, batch);
        // Any count that is not positive is shown as "0". For example, a result of -1 displays
        // "0", while 5 displays "5".
        if (othersProbabilityNum > 0) {
            setTextIfNotNull(othersProbabilityView, othersProbabilityNum + "");
        }else{
            setTextIfNotNull(othersProbabilityView, "0");
        }

        // 批次概率
        ActionSheetItems.ProbabilityRange range = null;
        String spiritInterval = "0%\u2014" + range.min + "%";
        setProbabilityText(spiritProbabilityView,spiritInterval );
        String safeInterval = ScoreFormatter.format(Double.valueOf(Math.ceil(range.min))) + "%\u2014" + range.max + "%";
        setProbabilityText(safeProbabilityView,safeInterval );
        String paulendInterval = ScoreFormatter.format(Double.valueOf(Math.ceil(range.max))) + "%\u201498%";
        setProbabilityText(paulendProbabilityView,paulendInterval );
    }
    /**
     * Writes the text only when the view was found, so the counts work with layouts that omit some
     * of these views.
     */
    private void setTextIfNotNull(TextView v, String strSchNum) {
        if(v!=null){
            v.setText(strSchNum);
        }
    }

    /**
     * Puts the probability label in front of the interval text before showing it.
     */
    private void setProbabilityText(TextView v, String spiritInterval) {
        if(v!=null){
            v.setText("概率"+spiritInterval);
        }
    }

}

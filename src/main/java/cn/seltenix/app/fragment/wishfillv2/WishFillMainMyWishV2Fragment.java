/*
 * Shows two tabs, one for joint-exam majors and one for school-exam majors. Each tab label shows a
 * count from its DAO, and the matching child list fragment appears beneath the tabs. initViews
 * reads the flags from the arguments. These flags decide whether the counts are real or zero, and
 * they are passed to each child when it is first created. Each child is created lazily, added to
 * replaceLayout, and afterwards hidden or shown as the tabs switch. currentFragment records which
 * child is showing. The joint tab is selected automatically on creation, and onReload refreshes
 * the counts and any child that already exists.
 */
package cn.seltenix.app.fragment.wishfillv2;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 报志愿v2 我的志愿
 */
public class WishFillMainMyWishV2Fragment extends BaseFragment {


    private TextView tkSchoolTab, xkSchoolTab;
    /**
     * Null until the first showFragment call. Afterwards it is the child that gets hidden when the
     * other tab is chosen.
     */
    private BaseFragment currentFragment;// 当前的tab
    private FragmentManager childFragmentManager;

    /**
     * When no arguments are given, all of these flags stay false or 0, so both tab titles show
     * zero counts.
     */
    private boolean logined, improvedInfo;
    private boolean buyStatus;          // 购买状态
    private boolean jointExamInServer;          // 统考服务器开关状态
    private boolean schoolExamInServer;          // 校考服务器开关状态
    private int profTypeStatus;         // 专业类型状态(3-校考专业)

    /**
     * Each child is created on its first selection and then reused for every later switch, so its
     * state is kept while it is hidden.
     */
    private WishListJointV2Fragment jointFragment;   // 统考界面
    private WishListSchoolV2Fragment schoolFragment;   // 校考界面


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wishfill_v2_my_wish, null);
        // initViews must run first. updateTitles selects the joint tab, and that step needs the
        // tab views and childFragmentManager that initViews sets.
        initViews();
        updateTitles();
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        tkSchoolTab = (TextView) findView(R.id.tkSchool);
        xkSchoolTab = (TextView) findView(R.id.xkSchool);
        // The children are managed by the child fragment manager, so their lifecycle is tied to
        // this fragment.
        childFragmentManager = getChildFragmentManager();
        Bundle bundle = getArguments();
        // The views are found before this check, so the tab switching still works without
        // arguments; only the flags stay at their defaults.
        if (bundle == null) {
            return;
        }
        logined = bundle.getBoolean("logined");
        improvedInfo = bundle.getBoolean("improvedInfo");
        buyStatus = bundle.getBoolean("buyStatus");      // 购买状态
        jointExamInServer = bundle.getBoolean("jointExamInServer");      // 统考服务器开关状态
        schoolExamInServer = bundle.getBoolean("schoolExamInServer");    // 校考服务器开关状态
        profTypeStatus = bundle.getInt("profTypeStatus");// 专业类型状态
    }


    /**
     * 刷新标题
     */
    private void updateTitles() {
        // Selecting the tab also shows the joint child, so a list is visible as soon as the view
        // is created.
        selectJointTab();
        // Real counts are read only when the user is logged in and the info is complete. For
        // example, logged in with incomplete info shows "（0个）" on both tabs.
        if (logined && improvedInfo) {
            int count1 = JointExamDao.getCount();
            tkSchoolTab.setText("统考院校专业（" + count1 + "个）");
            int count2 = SchoolExamDao.getCount();
            xkSchoolTab.setText("校考院校专业（" + count2 + "个）");
        } else {
            tkSchoolTab.setText("统考院校专业（" + 0 + "个）");
            xkSchoolTab.setText("校考院校专业（" + 0 + "个）");
        }
    }


    /**
     * V2 刷新页面
     */
    @Override
    public void onReload() {
        // This uses the same title logic as updateTitles, but it also refreshes each child that
        // has already been created. A child that is still null is skipped. When the user is not
        // logged in or the info is incomplete, the children are not refreshed.
        if (logined && improvedInfo) {
            int count1 = JointExamDao.getCount();
            tkSchoolTab.setText("统考院校专业（" + count1 + "个）");
            int count2 = SchoolExamDao.getCount();
            xkSchoolTab.setText("校考院校专业（" + count2 + "个）");

            // 刷新统考/校考界面
            if (jointFragment != null){
                jointFragment.onRefresh();
            }
            if (schoolFragment != null){
                schoolFragment.onRefresh();
            }

        } else {
            tkSchoolTab.setText("统考院校专业（" + 0 + "个）");
            xkSchoolTab.setText("校考院校专业（" + 0 + "个）");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Both tab clicks mark this fragment as visible before switching the child.
        if (viewId == R.id.tkSchool) {              // 统考
            setUserVisibleHint(true);
            selectJointTab();
        } else if (viewId == R.id.xkSchool) {       // 校考
            setUserVisibleHint(true);
            selectSchoolTab();
        }
    }


    /**
     * 显示统考(1)或校考(2)界面
     */
    private void showFragment(int type) {
        // The transaction is begun at the start. The early returns below leave it uncommitted, so
        // re-selecting the tab that is already showing changes nothing.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        switch (type) {
            case 1:      // 统考
                // There are three cases. On first use the child is created and added. If it is
                // already added, the current child is hidden and this one is shown. If it exists
                // but is not added, it is added again.
                if (jointFragment == null) {
                    jointFragment = WishListJointV2Fragment.newInstance(logined, improvedInfo, buyStatus, jointExamInServer, profTypeStatus);
                    transaction.add(R.id.replaceLayout, jointFragment);
                } else if (jointFragment.isAdded()) {
                    if (currentFragment == jointFragment) {
                        // The tab that is already showing was selected again, so the method
                        // returns without a commit.
                        return;
                    }
                    transaction.hide(currentFragment);
                    transaction.show(jointFragment);
                } else {
                    transaction.add(R.id.replaceLayout, jointFragment);
                }
                currentFragment = jointFragment;
                break;
            case 2:    // 校考
                if (schoolFragment == null) {
                    // The school child receives schoolExamInServer where the joint child receives
                    // jointExamInServer, plus a leading 2 that the joint factory does not take.
                    schoolFragment = WishListSchoolV2Fragment.newInstance(2, logined, improvedInfo, buyStatus, schoolExamInServer, profTypeStatus);
                    transaction.add(R.id.replaceLayout, schoolFragment);
                } else if (schoolFragment.isAdded()) {
                    if (currentFragment == schoolFragment) {
                        return;
                    }
                    transaction.hide(currentFragment);
                    transaction.show(schoolFragment);
                } else {
                    transaction.add(R.id.replaceLayout, schoolFragment);
                }
                currentFragment = schoolFragment;
                break;
        }
        // commit schedules the transaction, so the child becomes visible on a later pass of the
        // main thread, not inside this call.
        transaction.commit();
    }

    /**
     * 选中统考Tab
     */
    private void selectJointTab() {
        // Guards against a call before initViews. Only tkSchoolTab is checked because both tabs
        // are looked up together there.
        if (tkSchoolTab == null) {
            return;
        }
        // The analytics event fires on every selection, including the automatic one during view
        // creation.
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "报志愿-统考院校");
        // The chosen tab gets the highlight color and the selected background; the other tab goes
        // back to gray with the unselected background.
        tkSchoolTab.setTextColor(AppContext.getColor(R.color.wishfill_v2_complete_info_color));
        tkSchoolTab.setBackground(AppContext.getDrawable(R.drawable.wishfill_v2_sel_school_tv_bg));
        xkSchoolTab.setTextColor(AppContext.getColor(R.color.gray3));
        xkSchoolTab.setBackground(AppContext.getDrawable(R.drawable.wishfill_v2_un_sel_school_tv_bg));
        showFragment(1);
    }

    /**
     * 选中校考Tab
     */
    private void selectSchoolTab() {
        if (tkSchoolTab == null) {
            return;
        }
        // Mirrors selectJointTab, with the colors swapped and the school child shown.
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "报志愿-校考院校");
        tkSchoolTab.setTextColor(AppContext.getColor(R.color.gray3));
        tkSchoolTab.setBackground(AppContext.getDrawable(R.drawable.wishfill_v2_un_sel_school_tv_bg));
        xkSchoolTab.setTextColor(AppContext.getColor(R.color.wishfill_v2_complete_info_color));
        xkSchoolTab.setBackground(AppContext.getDrawable(R.drawable.wishfill_v2_sel_school_tv_bg));
        showFragment(2);
    }

    @Override
    public String getPageName() {
        return "报志愿frag";
    }
}

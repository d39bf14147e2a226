/*
 * Builds a two-tab pager for the user's wish lists: joint-exam majors at tab 0 and school-exam
 * majors at tab 1. Each tab title carries its count from JointExamDao or SchoolExamDao. loadData
 * reads the profession type from the intent, creates both fragments with it, installs them in the
 * adapter and links the tabs to the pager. On resume, per-class refresh flags held by the
 * application decide whether to recount the titles or reload either fragment.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.wishfillv2.WishListJointV2Fragment;
import cn.seltenix.app.fragment.wishfillv2.WishListSchoolV2Fragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的志愿表
 *
 */
public class WishFillMainMyWishV2Activity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentViewPageAdapter pagerAdapter;
    /**
     * Read from the "profTypeStatus" extra, defaulting to 1, and handed to both list fragments.
     */
    private int profType;
    /**
     * Both fragment fields are assigned only in loadData and are dereferenced in onResume whenever
     * their class's refresh flag is set.
     */
    private WishListJointV2Fragment jointWishFragment;
    private WishListSchoolV2Fragment schoolWishFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_v2_my_wish);
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void loadData() {
        //获取传入的数据
        Intent intent = getIntent();
        // Without an intent the page closes before any tab or fragment is built.
        if (intent == null) {
            finish();
            return;
        }
        profType = intent.getIntExtra("profTypeStatus", 1);

        List<String> titles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        // Counts are read from local storage at build time. For example, 3 joint majors give the
        // label "统考院校专业（3个）", while 0 gives the bare label.
        int jointEnrollNum = JointExamDao.getCount();
        int schoolExamNum = SchoolExamDao.getCount();
        if (jointEnrollNum > 0) {
            titles.add("统考院校专业（" + jointEnrollNum + "个）");
        } else {
            titles.add("统考院校专业");
        }
        if (schoolExamNum > 0) {
            titles.add("校考院校专业（" + schoolExamNum + "个）");
        } else {
            titles.add("校考院校专业");
        }
        // The order of adding fragments fixes the tab indexes (joint 0, school 1) that
        // refreshTabTitle relies on.
        jointWishFragment = WishListJointV2Fragment.newInstance(profType);
        fragments.add(jointWishFragment);
        schoolWishFragment = WishListSchoolV2Fragment.newInstanceForProfType(profType);
        fragments.add(schoolWishFragment);

        // A repeated loadData reuses the existing adapter and only swaps its fragment list, then
        // resets the titles either way.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setPageTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter's page titles, so the adapter and its titles must be
        // set on the pager first.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 更新tab的志愿数量信息。
     *
     * @param pos 1 为统考，2 为校考
     */
    public void refreshTabTitle(int pos) {
        // pos 1 rewrites tab 0 and pos 2 rewrites tab 1; any other value changes nothing. The
        // recounted label has the form "统考院校专业(3)".
        if (pos == 1) {
            int jointEnrollNum = JointExamDao.getCount();
            TabLayout.Tab jointTab = tabLayout.getTabAt(0);
            if (jointEnrollNum > 0) {
                jointTab.setText("统考院校专业(" + jointEnrollNum + ")");
            } else {
                jointTab.setText("统考院校专业");
            }
        }
        if (pos == 2) {
            int schoolExamNum = SchoolExamDao.getCount();
            TabLayout.Tab jointTab = tabLayout.getTabAt(1);
            if (schoolExamNum > 0) {
                jointTab.setText("校考院校专业(" + schoolExamNum + ")");
            } else {
                jointTab.setText("校考院校专业");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // needRefresh is keyed by class: this activity's own flag recounts both titles, and each
        // fragment's flag reloads only that fragment.
        if (app.needRefresh(WishFillMainMyWishV2Activity.this.getClass())) {
            refreshTabTitle(1);
            refreshTabTitle(2);
        }
        if (app.needRefresh(WishListJointV2Fragment.class)) {
            jointWishFragment.onReload();
        }
        if (app.needRefresh(WishListSchoolV2Fragment.class)) {
            schoolWishFragment.onReload();
        }

    }

    @Override
    public String getPageTitle() {
        return "我的志愿表";
    }
}

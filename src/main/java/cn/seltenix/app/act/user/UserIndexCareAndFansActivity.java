/*
 * Hosts a two-tab pager for one user: a UserCareFragment for followed users and a
 * QuestionListFragment for questions, both built from the userID in the intent. initData needs the
 * views from initViews and builds the fragments and their titles in matching order. It then
 * attaches the adapter and binds the tabs to the pager. onResume later reloads either fragment
 * when its class has been flagged for refresh.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.user.QuestionListFragment;
import cn.seltenix.app.fragment.user.UserCareFragment;
import cn.seltenix.app.utils.UiHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注和粉丝
 */
public class UserIndexCareAndFansActivity extends BaseActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private FragmentPageAdapter pagerAdapter = null;
    private BaseFragment careFragment;
    private BaseFragment questionFragment;

    private String userId;

    @Override
    public String getPageName() {
        return "我的关注";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
            return;
        }
        // Accepts the id as a String or, when that cast throws, as a Long converted to text.
        try {
            userId = (String) intent.getSerializableExtra("userID");
        } catch (Exception e) {
            Long uid = (Long) intent.getSerializableExtra("userID");
            if (uid != null) {
                userId = uid.toString();
            }
        }

        // Closes when no id is found, before any tab or fragment is created.
        if (userId == null || userId.trim().length() == 0) {
            this.finish();
            return;
        }

        // titles and fragments are filled in step, so index 0 is the user list and index 1 is the
        // question list.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();// 选项卡对应的Fragment
        List<String> titles = new ArrayList<String>();
        // 关注
        titles.add("用户");
        tabLayout.addTab(tabLayout.newTab());
        careFragment = UserCareFragment.newInstance(userId);
        fragments.add(careFragment);
        // 问题
        titles.add("问题");
        tabLayout.addTab(tabLayout.newTab());
        questionFragment = QuestionListFragment.newInstance(userId);
        fragments.add(questionFragment);

        // Reuses an existing adapter by swapping in the new fragments instead of building another
        // one.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }

        UiHelper.scrollTabLater(tabLayout, 70, 0);
        // 设置Adapter
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // 绑定ViewPager和TabLayout
        tabLayout.setupWithViewPager(viewPager);

        String item = intent.getStringExtra("item");
        // An item extra of "fans" opens index 1, the question tab; any other value stays on index
        // 0.
        if ("fans".equals(item)) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_user_index_care_and_fans);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        //数据需要刷新
        if (app.unregisterClass(UserCareFragment.class)){
            careFragment.onBeforeLoad();
        }
        if (app.unregisterClass(QuestionListFragment.class)){
            questionFragment.onBeforeLoad();
        }
    }
}

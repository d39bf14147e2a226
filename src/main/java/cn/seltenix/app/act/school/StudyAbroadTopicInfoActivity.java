/*
 * Shows one tab per news topic, each tab backed by a topic fragment in a ViewPager. initData posts
 * the topic-list request under key 4001. httpReqSuccess checks the response at each level and
 * passes a non-empty list to setupTopics, which builds the fragments and titles, attaches them to
 * the pager and then labels the tabs.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.studyabroad.TopicInfoFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.UiHelper;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyAbroadTopicInfoActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPageAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_abroad_topic_info);
    }

    @Override
    public void initData() {
        loadTopics();
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public String getPageName() {
        // A non-empty title extra in the launching intent replaces the default page name.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return "国外院校新闻";
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean isCache, int requestKey) {
        // Only responses under key 4001 are handled; a null result, a null payload or an empty
        // list returns early and leaves the screen with no tabs.
        if (requestKey == 4001) {
            if (result == null) {
                return;
            }
            // The unchecked cast relies on the topic-list type token sent with the request in
            // loadTopics.
            ListObj<TopicInfo> topicListResp = (ListObj<TopicInfo>) result.getDatas();
            if (topicListResp == null) {
                return;
            }
            List<TopicInfo> topicList = topicListResp.getList();
            if (ListUtils.isEmpty(topicList)) {
                return;
            }
            setupTopics(topicList);
        }
    }

    private void setupTopics(List<TopicInfo> topicInfoList) {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (TopicInfo topicInfo : topicInfoList) {
            // Null entries are skipped in all three steps, so each title keeps the same index as
            // its fragment.
            if (topicInfo == null) {
                continue;
            }
            tabLayout.addTab(tabLayout.newTab());
            titles.add(topicInfo.getTopicName());
            fragments.add(TopicInfoFragment.newInstance(topicInfo.getTopicID()));
        }
        // A repeated call reuses the existing adapter and swaps its fragments instead of building
        // a new adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        // A transparent ripple color hides the touch ripple on the tabs.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
        // setupWithViewPager rebuilds the tabs from the pager adapter, replacing the tabs added in
        // the loop above. The loop below then sets each tab's text from titles by index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
    }

    private void loadTopics() {
        Type type = new TopicListTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<>();
        // the topic category depends on the server environment
        if (UrlEnvironment.ServerConfig.getEnvironment() == 1) {
            // Environment 1 uses category 8; every other environment uses category 7.
            paramMap.put("topicCategoryID", 8);
        } else {
            paramMap.put("topicCategoryID", 7);
        }
        // The request key 4001 must match the check in httpReqSuccess, or the response is ignored.
        doPost(ReqApi.SchoolApi.TOPTICLIST, paramMap, type, 4001);
    }

}

/*
 * Hosts a tabbed pager of followed items: news and posts, plus an e-book shelf when
 * YksSysKeyValues.openEBookOfDiscover() allows it. initData reads an optional "tab" extra holding
 * a tab title. setupTabs then builds fresh fragments, selects the tab whose title matches, binds
 * the pager to the TabLayout and installs a selection listener. Clicks the base class does not
 * consume are passed on to currentFragment when it is set.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.profile.CareListFragment;
import cn.seltenix.app.profile.CarePostFragment;
import cn.seltenix.app.shop.fragment.EbookShelfFragment;
import cn.seltenix.app.utils.UiHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** 订阅与收藏 */
public class MyCareActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * Tab title requested by the launching intent; null, empty or an unknown title selects the
     * first tab.
     */
    private String initialTab;
    private List<BaseFragment> fragmentList = null;

    private CareListFragment resourceFragment;
    private CarePostFragment postFragment;
    private EbookShelfFragment ebookFragment;
    BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_care);
    }

    @Override
    public void initViews() {
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        //设置导航
        Intent intent = getIntent();
        if (intent != null) {
            initialTab = intent.getStringExtra("tab");
        }
        setupTabs();
    }

    /** 设置Tabs */
    private void setupTabs() {
        //清除
        tabLayout.removeAllTabs();
        // Tabs and listeners are cleared first, so a repeated setupTabs doesn't stack a second
        // listener or duplicate tabs.
        tabLayout.clearOnTabSelectedListeners();
        //设置
        List fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        titles.add("资讯");
        titles.add("帖子");
        resourceFragment = new CareListFragment();
        postFragment = new CarePostFragment();
        fragmentList.add(resourceFragment);
        fragmentList.add(postFragment);
        // The e-book page is appended last, so its index is 2 when present, and its title is added
        // at the same position to keep titles and fragments aligned.
        if(YksSysKeyValues.openEBookOfDiscover()){
            ebookFragment = new EbookShelfFragment();
            fragmentList.add(ebookFragment);
            titles.add("电子书");
        }

        //设置默认和事件
        int defTab=0;
        // Linear search of the titles: with "帖子" requested, i=1 matches and defTab becomes 1; no
        // match leaves 0.
        if(this.initialTab != null && this.initialTab.length() > 0){
            for(int i = 0; i < titles.size(); i++) {
                String tab = titles.get(i);
                if(initialTab.equals(tab)) {
                    defTab=i;
                    break;
                }
            }
        }

        // The adapter is created once and afterwards handed the new fragment list.
        if(pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        }else{
            pagerAdapter.setFragments(fragmentList);
        }
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(defTab);
        setTabTitles(titles);
        tabLayout.addOnTabSelectedListener(new CareTabSelectedListener(this, fragmentList));
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v))return true;
        if(currentFragment!=null)currentFragment.onClick(v);
        return false;
    }

    private void setTabTitles(List<String> titles) {
        if (tabLayout == null || viewPager == null) {
            return;
        }
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        tabLayout.setupWithViewPager(viewPager);

        // Titles are reapplied after setupWithViewPager, which builds the tabs from the pager; the
        // loop relies on titles having an entry for every tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
    }

    @Override
    public String getPageName() {
        return "订阅与收藏";
    }

}

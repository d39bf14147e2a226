/*
 * Shows audio guide categories as tabs over a ViewPager, with one AudioGuideFragment per category.
 * onCreate reads an optional category id from the intent. initData requests the category list with
 * request code 4001. On that code, httpReqSuccess swaps the loading view for the content, prepends
 * an entry with AudioGuideFragment.ALL_COURSES_ID, and builds the tabs. The tab whose category id
 * equals the intent's id is selected; otherwise the first tab stays selected. httpReqSuccess
 * relies on the views found in initViews.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.fragment.AudioGuideFragment;
import cn.seltenix.app.shop.model.ArtAudioCategoryBean;
import cn.seltenix.app.utils.UiHelper;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 听美术首页
 */
public class ArtFMIndexActivity extends BaseActivity {

    private View loadingView;
    private LinearLayout contentLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPageAdapter categoryAdapter;
    private Long categoryId;

    @Override
    public String getPageName() {
        return "音频指导";
    }

    private void setupTabs(List<ArtAudioCategoryBean.AudioCategoryListBean> categories) {
        int selectCategoryIndex = 0;
        List<String> titles = new ArrayList<>();
        List<BaseFragment> fractions = new ArrayList<>();
        // Null categories are skipped, so tab indexes count only non-null entries. For example,
        // with [recent, null, A] and categoryId equal to A's id, A lands at index 1.
        for (int i = 0; i < categories.size(); i++) {
            ArtAudioCategoryBean.AudioCategoryListBean category = categories.get(i);
            if (category == null) continue;
            tabLayout.addTab(tabLayout.newTab());
            Long categoryID = category.getCategoryID();
            if (categoryID != null && categoryID.equals(categoryId)) {
                selectCategoryIndex = titles.size();
            }
            titles.add(category.getCategoryName());
            // Tabs, titles and fragments are added in the same order, so their positions stay
            // aligned.
            fractions.add(AudioGuideFragment.newInstance(String.valueOf(category.getCategoryID())));
        }

        // The adapter is created once and then reused, with its fragments and titles replaced on
        // each call.
        if (categoryAdapter == null) {
            categoryAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fractions);
        }
        categoryAdapter.setFragments(fractions);
        categoryAdapter.setTitles(titles);
        viewPager.setAdapter(categoryAdapter);

        // Index 0 is the pager's default, so only a later tab needs selecting.
        if (selectCategoryIndex > 0) {
            viewPager.setCurrentItem(selectCategoryIndex);
        }

        UiHelper.scrollTabLater(tabLayout, 10, 0);
        tabLayout.setupWithViewPager(viewPager);
        // Labels are set from titles by position after setupWithViewPager.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titles.get(i));
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase response, boolean fromCache, int requestCode) {
        // 4001 is the request code used by initData.
        if (requestCode == 4001) {
            // The loading view is cleared before the null checks, so even an empty or null
            // response shows the content area.
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (response == null) return;
            ArtAudioCategoryBean audioBean = (ArtAudioCategoryBean) response.getDatas();
            if (audioBean == null) return;
            List<ArtAudioCategoryBean.AudioCategoryListBean> categories = audioBean.getAudioCategoryList();
            // An empty or null list leaves no tabs. Otherwise the prepended entry becomes index 0,
            // which is the tab shown when no category matches.
            if (categories != null && categories.size() > 0) {
                ArtAudioCategoryBean.AudioCategoryListBean category = new ArtAudioCategoryBean.AudioCategoryListBean();
                category.setCategoryID(AudioGuideFragment.ALL_COURSES_ID);
                category.setCategoryName("最近更新");
                // This inserts into the list taken from the response, so that list must be
                // mutable.
                categories.add(0, category);
                setupTabs(categories);
            }
        }
    }

    @Override
    public void initData() {
        // The type token gives the request the full generic response type for parsing.
        Type type = new ArtAudioCategoryTypeToken(this).getType();
        doPost(false, ReqApi.InfoApi.AUDIOCATEGORYLIST, null, type, 4001);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        contentLayout = findViewById(R.id.contentLayout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public boolean onClick(View v) {
        // The parent's handling takes precedence; no view is handled here.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_art_fm_index);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The id is parsed from a string extra; a blank value leaves categoryId null and
                // the first tab shows. If the extra is not a string or parsing throws, the extra is
                // read again as a serialized Long.
                String id = intent.getStringExtra("categoryId");
                if (id != null && id.trim().length() > 0) {
                    categoryId = Long.parseLong(id);
                } else if (intent.getSerializableExtra("categoryId") instanceof Long) {
                    categoryId = (Long) intent.getSerializableExtra("categoryId");
                }
            } catch (Exception e) {
                categoryId = (Long) intent.getSerializableExtra("categoryId");
            }
        }
    }
}

/*
 * Runs a keyword search screen with a saved history of up to ten terms and a two-tab result pager.
 * Pressing the keyboard's search action trims the input, records it through saveHistory and then
 * calls showSearchResults. That method builds fresh school and major WishFillSearchFragment pages,
 * which share the purchase flag and group number from the launching intent. History lives in two
 * places that must stay in the same order: the historyKeywords list, persisted as JSON under one
 * preference key, and the child views of historyFlexbox, newest first. Clearing the input swaps
 * the results back for the history.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.wishfill2.WishFillSearchFragment;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.widget.YXUserEditText;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WishFillSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {
    YXUserEditText searchInput;
    private TextView seeMoreSchool;
    private RelativeLayout historyClearLayout;
    private FlexboxLayout historyFlexbox;
    private TabLayout tabLayout;
    private FragmentPageAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout searchResultLayout;
    /**
     * Both this flag and groupNum come from the launching intent in initData and are passed
     * unchanged to each result fragment. groupNum is null when its extra is absent.
     */
    private boolean buyStatus;
    private Long groupNum;
    /**
     * Newest-first list of saved terms. Entry i corresponds to child i of historyFlexbox, and
     * removeHistory depends on that.
     */
    private List<String> historyKeywords;
    private WishFillSearchFragment schoolResultFragment;
    private WishFillSearchFragment majorResultFragment;

    /**
     * A term already saved is left where it is rather than moved to the front. At ten entries, the
     * oldest term (the last one) and its view at child 9 are dropped before the new term goes to
     * position 0. For example, ten saved terms become nine and then ten again. The whole list is
     * rewritten to preferences after each change.
     */
    private void saveHistory(String keyword) {
        if (null == historyKeywords) return;

        if (historyKeywords.contains(keyword)) return;

        int curSize = historyKeywords.size();
        // Called before inserting so the history section becomes visible even when it was hidden
        // for being empty.
        showHistory();

        if (curSize == 10) {
            historyKeywords.remove(curSize - 1);
            historyFlexbox.removeViewAt(9);
        }

        historyKeywords.add(0, keyword);
        addHistoryView(keyword, true);
        //保存到sharepref
        AppPrefs.putPref(this, "wishfill_search_history_v2", JsonUtils.toJson(historyKeywords));
    }

    final void showSearchResults(String keyword) {
        historyClearLayout.setVisibility(View.GONE);
        historyFlexbox.setVisibility(View.GONE);
        seeMoreSchool.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.VISIBLE);
        // Each search creates new fragments for both tabs. The adapter is built once and
        // afterwards only given the new list, then reattached so the pager shows the new pages.
        List<String> titles = new ArrayList<>(2);
        titles.add("院校");
        titles.add("专业");

        List<BaseFragment> fragments = new ArrayList<>(2);
        // Type 1 builds the school tab and type 2 the major tab, in the same order as the titles.
        schoolResultFragment = WishFillSearchFragment.newInstance(buyStatus, keyword, 1, groupNum);
        fragments.add(schoolResultFragment);

        majorResultFragment = WishFillSearchFragment.newInstance(buyStatus, keyword, 2, groupNum);
        fragments.add(majorResultFragment);

        if (null == pagerAdapter) {
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        UiHelper.scrollTabLater(tabLayout, 70, 0);
        // 关联tab和viewpager
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Empties the list and the views together and removes the preference key entirely rather than
     * storing an empty array.
     */
    final void clearHistory() {
        historyKeywords.clear();
        historyFlexbox.removeAllViews();
        hideHistory();
        AppPrefs.removePref(this, "wishfill_search_history_v2");
    }

    /**
     * The view index must be looked up before the keyword leaves the list, because removal shifts
     * later entries down and the lookup relies on list and flexbox order matching. When the last
     * term goes, the section is hidden; the shorter list is then written back to preferences.
     */
    final void removeHistory(String keyword) {
        historyFlexbox.removeViewAt(historyKeywords.indexOf(keyword));
        historyKeywords.remove(keyword);
        if (historyKeywords.size() == 0) hideHistory();
        AppPrefs.putPref(this, "wishfill_search_history_v2", JsonUtils.toJson(historyKeywords));
    }

    private void showHistory() {
        historyClearLayout.setVisibility(View.VISIBLE);
        historyFlexbox.setVisibility(View.VISIBLE);
        seeMoreSchool.setVisibility(View.VISIBLE);
    }

    /**
     * seeMoreSchool stays visible whether the history is shown or hidden.
     */
    private void hideHistory() {
        historyClearLayout.setVisibility(View.GONE);
        historyFlexbox.setVisibility(View.GONE);
        seeMoreSchool.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty or whitespace-only input changes the view here, switching from results
        // back to history. Typing new text does not search until the keyboard's search action is
        // pressed.
        if (s == null || s.toString().trim().length() == 0) {
            showHistory();
            searchResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        groupNum = (Long) intent.getSerializableExtra("groupNum");

        searchInput.setOnEditorActionListener(this);
        searchInput.addTextWatcher(this);
        buyStatus = intent.getBooleanExtra("buyStatus", false);

        historyKeywords = new ArrayList<>();
        // The stored value is a JSON array of strings. When parsing yields null or an empty list,
        // the section is hidden. Otherwise the terms are added in stored order, so view order
        // matches list order.
        String sp = AppPrefs.getStringPref(this, "wishfill_search_history_v2");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> hisKeywordTemp = (List<String>) JsonUtils.fromJson(sp, type);
        if (hisKeywordTemp == null || hisKeywordTemp.size() == 0) {
            hideHistory();
        } else {
            historyKeywords.addAll(hisKeywordTemp);
            showHistory();
            addHistoryViews(historyKeywords);
        }
    }

    @Override
    public void initViews() {
        searchInput = (YXUserEditText) findViewById(R.id.search);
        historyClearLayout = (RelativeLayout) findViewById(R.id.historyClearLayout);
        historyFlexbox = (FlexboxLayout) findViewById(R.id.flexboxLayout);
        historyFlexbox.setFlexWrap(FlexWrap.WRAP);
        seeMoreSchool = (TextView) findViewById(R.id.seeMoreSchool);
        // Highlights the last four characters of the trimmed link text; for example, a trimmed
        // length of 12 colours characters 8 to 12.
        int count = seeMoreSchool.getText().toString().trim().length();
        ViewTextUtils.highlightText(seeMoreSchool, count - 4, count, R.color.wishfill_complete_info_color);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        searchResultLayout = (LinearLayout) findViewById(R.id.searchResultLayout);
    }

    @Override
    public boolean onClick(View v) {
        // 调用父类方法
        if (super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
            return true;
        } else if (id == R.id.clear) {
            if (historyKeywords == null) {
                return true;
            } else if (historyKeywords.size() == 0) {
                DialogUtils.showToast("当前历史记录为空");
                return true;
            }
            String msg = "确认删除全部历史记录？";
            DialogUtils.showDialog("提示", msg, "取消", "确定", null, new ClearHistoryConfirmListener(this));
            return true;
        } else if (id == R.id.seeMoreSchool) {
            // Opens InfoDetailActivity for a fixed info id passed as a long extra.
            Intent intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("infoID", 15854L);
            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_search);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; other actions return false so default handling
        // continues. An empty trimmed term shows a toast and is neither saved nor searched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.hideKeyboard(null);
            String keyword = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                DialogUtils.showToast("搜索内容不能为空");
                return true;
            }

            // The term goes through saveHistory first, then the result pages are rebuilt for it
            // even when the term was already saved.
            saveHistory(keyword);

            showSearchResults(keyword);

            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "搜索";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result fragments reload through onBeforeLoad only when the application's
        // unregisterClass call for this class returns true. Either fragment is still null if no
        // search has run yet.
        if (((BaoMingApp) getApplication()).unregisterClass(WishFillSearchActivity.class)) {
            if (null != schoolResultFragment) schoolResultFragment.onBeforeLoad();
            if (null != majorResultFragment) majorResultFragment.onBeforeLoad();
        }
    }

    private void addHistoryViews(List<String> keywords) {
        if (keywords == null || keywords.size() == 0) return;
        for (String keyword : keywords) {
            addHistoryView(keyword, false);
        }
    }

    /**
     * isSaveOnLeft inserts the view as the first child for a newly saved term; false appends it,
     * which is used when restoring saved terms in order. The text gets a
     * SearchHistoryClickListener, and the delete icon gets a per-keyword SearchTermClickListener;
     * the icon is also handed to the long-click listener.
     */
    private void addHistoryView(String keyword, boolean isSaveOnLeft) {
        View layout = View.inflate(this, R.layout.list_wish_fill_search_history_item, null);
        ImageView delete = (ImageView) layout.findViewById(R.id.delete);
        TextView keywordFlag = (TextView) layout.findViewById(R.id.flag);
        keywordFlag.setText(keyword);
        keywordFlag.setOnClickListener(new SearchHistoryClickListener(this, keyword, delete));

        keywordFlag.setOnLongClickListener(new ShowImageLongClickListener(this, delete));
        if (isSaveOnLeft) {
            historyFlexbox.addView(layout, 0);
        } else {
            historyFlexbox.addView(layout);
        }

        delete.setOnClickListener(new SearchTermClickListener(this, keyword));
        // The container's click listener is replaced on every call, so the one in effect holds the
        // delete icon of the item added last.
        historyFlexbox.setOnClickListener(new HideViewClickListener(this, delete));
    }
}

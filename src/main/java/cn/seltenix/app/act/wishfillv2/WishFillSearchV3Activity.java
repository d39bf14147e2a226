/*
 * Runs the wish-fill search screen: a keyword is entered, saved to a persisted recent-search list,
 * and searched in a two-tab pager of school and major results. initView binds the views. initData
 * must then run before the handlers, since it creates searchHistory and loads it from the JSON
 * string stored under "wishfill_search_history_v2". Recent keywords are shown as chips in
 * historyFlexbox, newest first, and every add or remove changes searchHistory and the chips at the
 * same index. onResume reloads both result fragments when the app flags this activity for refresh.
 */
package cn.seltenix.app.act.wishfillv2;

import cn.seltenix.app.utils.UiHelper;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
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

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillSearchFragment;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.YXUserEditText;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WishFillSearchV3Activity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {

    private YXUserEditText searchEdit;
    private RelativeLayout historyClearLayout;
    private FlexboxLayout historyFlexbox;
    private TextView seeMoreSchool;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout searchResultLayout;

    /**
     * Recent keywords, newest first, with no duplicates. It is null until initData runs, which the
     * clear click and afterTextChanged check before using it.
     */
    private List<String> searchHistory;
    /**
     * Read from the intent in initData and passed into each result fragment built by search.
     */
    private boolean buyStatus;

    private FragmentViewPageAdapter pagerAdapter;
    /**
     * Rebuilt on every search and kept so that onResume can reload them. Both are null until the
     * first search.
     */
    private WishFillSearchFragment schoolFragment, majorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_search_v3);
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.search);
        historyClearLayout = findViewById(R.id.historyClearLayout);
        historyFlexbox = findViewById(R.id.flexboxLayout);
        historyFlexbox.setFlexWrap(FlexWrap.WRAP);

        seeMoreSchool = findViewById(R.id.seeMoreSchool);
        // Colours the last four characters of the trimmed label; for a 10-character label that is
        // the span from 6 to 10.
        final int length = seeMoreSchool.getText().toString().trim().length();
        DensityUtils.setSpanColor(seeMoreSchool, length - 4, length, R.color.wishfill_v2_complete_info_color);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        searchResultLayout = findViewById(R.id.searchResultLayout);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.clear) {
            // searchHistory is null when initData has not created it, for example when the
            // activity finished because it had no intent.
            if (searchHistory == null) {
                return true;
            }
            if (searchHistory.size() == 0) {
                DialogUtils.showToast("当前历史记录为空");
                return true;
            }
            // Nothing is removed unless the confirm action runs clearHistory.
            DialogUtils.showDialog("提示", "确认删除全部历史记录？", "取消", "确定", null, new Runnable() {
                @Override
                public void run() {
                    clearHistory();
                }
            });
        } else if (id == R.id.seeMoreSchool) {
            final Intent intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("infoID", 15854L);
            startActivity(intent);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Empties the list, the chips and the stored pref together, so none of them can bring back
     * deleted keywords.
     */
    private void clearHistory() {
        searchHistory.clear();
        historyFlexbox.removeAllViews();
        hideHistoryViews();
        AppPrefs.removePref(this, "wishfill_search_history_v2");
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        // Without an intent the activity closes before any listener is attached or history is
        // loaded.
        if (intent == null) {
            finish();
            return;
        }

        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextWatcher(this);

        buyStatus = intent.getBooleanExtra("buyStatus", false);

        // The list is created even when nothing is stored, so saveHistory still works on a first
        // search.
        searchHistory = new ArrayList<>();
        List<String> historyList = (List<String>) JsonUtils.fromJson(AppPrefs.getStringPref(this, "wishfill_search_history_v2"), new TypeToken<List<String>>() {}.getType());
        if (historyList == null || historyList.size() == 0) {
            hideHistoryViews();
            return;
        }

        // The stored list is kept in order; loadHistory appends chips in that same order, which
        // keeps the chip and list indices aligned.
        searchHistory.addAll(historyList);

        showHistoryViews();
        loadHistory(searchHistory);
    }

    private void showHistoryViews() {
        historyClearLayout.setVisibility(View.VISIBLE);
        historyFlexbox.setVisibility(View.VISIBLE);
        seeMoreSchool.setVisibility(View.VISIBLE);
    }

    /**
     * seeMoreSchool stays visible in both states; only the clear header and the chip area are
     * toggled.
     */
    private void hideHistoryViews() {
        historyClearLayout.setVisibility(View.GONE);
        historyFlexbox.setVisibility(View.GONE);
        seeMoreSchool.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏软键盘
            AppContext.hideSoftInput(null);
            // 执行搜索
            String keyword = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                DialogUtils.showToast("搜索内容不能为空");
                return true;
            }
            // Saves before searching. saveHistory makes the chip area visible, but search hides it
            // again until the box is emptied.
            saveHistory(keyword);

            search(keyword);
            return true;
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 搜索内容清空时显示历史记录
        if (s == null || s.toString().trim().length() == 0) {
            if (searchHistory != null && searchHistory.size() > 0) {
                showHistoryViews();
            } else {
                hideHistoryViews();
            }
            searchResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the results and builds new fragments for the keyword, type 1 for schools and type 2
     * for majors. The adapter is created once and later given the new fragments; it is set on the
     * pager again and the tabs are relinked, so the titles follow the new pages.
     */
    private void search(String keywords) {
        historyClearLayout.setVisibility(View.GONE);
        historyFlexbox.setVisibility(View.GONE);
        seeMoreSchool.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.VISIBLE);

        List<String> tabs = new ArrayList<>(2);
        tabs.add("院校");
        tabs.add("专业");

        List<BaseFragment> fragments = new ArrayList<>(2);
        schoolFragment = WishFillSearchFragment.newInstance(buyStatus, keywords, 1);
        fragments.add(schoolFragment);
        majorFragment = WishFillSearchFragment.newInstance(buyStatus, keywords, 2);
        fragments.add(majorFragment);

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setPageTitles(tabs);

        viewPager.setAdapter(pagerAdapter);
        UiHelper.scrollTabLater(tabLayout, 70, 0);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadHistory(List<String> historyList) {
        if (historyList == null || historyList.size() == 0) {
            return;
        }
        for (final String text : historyList) {
            addHistoryItem(text, false);
        }
    }

    /**
     * top=true inserts the chip at index 0 to match searchHistory.add(0, ...) in saveHistory;
     * loading appends at the end. A tap fills the box and searches without saving again, because
     * the keyword is already in the list.
     */
    private void addHistoryItem(final String text, boolean top) {
        View view = View.inflate(this, R.layout.list_wish_fill_v2_search_history_item, null);
        final ImageView deleteIcon = view.findViewById(R.id.delete);

        TextView flag = view.findViewById(R.id.flag);
        flag.setText(text);
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                searchEdit.setText(text);
                // 如果显示删除图标，则进行隐藏
                if (deleteIcon.getVisibility() == View.VISIBLE) {
                    deleteIcon.setVisibility(View.GONE);
                }
                search(text);
            }
        });
        // A long press only reveals this chip's delete icon; the icon's own click removes the
        // keyword.
        flag.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteIcon.setVisibility(View.VISIBLE);
                return true;
            }
        });

        if (top) {
            historyFlexbox.addView(view, 0);
        } else {
            historyFlexbox.addView(view);
        }

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeHistoryItem(text);
            }
        });

        // 恢复默认状态
        historyFlexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < historyFlexbox.getChildCount(); i++) {
                    View icon = historyFlexbox.getChildAt(i).findViewById(R.id.delete);
                    if (icon != null && icon.getVisibility() == View.VISIBLE) {
                        icon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void removeHistoryItem(String text) {
        // Removes the chip at the keyword's list index before removing the keyword from the list.
        // This needs the chips and the list in the same order and free of duplicates. With [a, b,
        // c], removing b drops child 1.
        historyFlexbox.removeViewAt(searchHistory.indexOf(text));
        searchHistory.remove(text);
        if (searchHistory.size() == 0) {
            hideHistoryViews();
        }

        AppPrefs.putPref(this, "wishfill_search_history_v2", JsonUtils.toJson(searchHistory));
    }

    /**
     * Duplicates return early and are not moved to the front. At 10 entries the oldest one is
     * dropped from index 9 of both the list and the chips before the new keyword goes to index 0,
     * so the count stays at 10.
     */
    private void saveHistory(String keywords) {
        if (searchHistory == null) {
            return;
        }
        // 存在重复历史记录直接返回
        if (searchHistory.contains(keywords)) {
            return;
        }

        int size = searchHistory.size();
        showHistoryViews();
        if (size == 10) {
            searchHistory.remove(size - 1);
            historyFlexbox.removeViewAt(9);
        }
        searchHistory.add(0, keywords);
        addHistoryItem(keywords, true);

        AppPrefs.putPref(this, "wishfill_search_history_v2", JsonUtils.toJson(searchHistory));
    }

    @Override
    public String getPageTitle() {
        return "搜索";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only fragments that exist, meaning a search has already run.
        if (((BaoMingApp) getApplication()).needRefresh(getClass())) {
            if (schoolFragment != null) {
                schoolFragment.onReload();
            }
            if (majorFragment != null) {
                majorFragment.onReload();
            }
        }
    }

}

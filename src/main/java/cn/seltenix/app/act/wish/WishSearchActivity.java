/*
 * Shows a search page with saved keyword history and, once a reply arrives, school names as
 * tappable tags. Each onResume reloads the "wish_search" history from HistoryDao. Tapping a
 * history tag opens WishSearchResultActivity with that keyword. A reply tagged with requestCode
 * fills schools, and tapping a school tag opens its detail URL built from XueXiaoID. The empty
 * layout is shown only when there are no results and no history.
 */
package cn.seltenix.app.act.wish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wish.KeywordTagAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.wish.ApplySchoolInfo;
import cn.seltenix.app.model.wish.ApplySchoolResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WishSearchActivity extends BaseActivity {


    /**
     * initView handles only replies carrying this status.
     */
    private static int requestCode = 10001;

    private MyFlexBoxLayout schoolResultFlexBox;
    private MyFlexBoxLayout historyFlexBox;

    private View schoolResultLayout;
    private View historyLayout;
    private View emptyLayout;

    /**
     * Kept in the same order as the school tags, so the tapped position indexes this list
     * directly.
     */
    private List<ApplySchoolInfo> schools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is rebuilt on every resume, so keywords saved while another screen was on top
        // appear on return.
        showHistory();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initData() {
        // This only attaches listeners, so the flex boxes found in initViews must already exist.
        bindListeners();
    }
    @Override
    public void initView(RespDataBase result, boolean isRresh, int status) {
        if (status == requestCode) {

            // A null result or null datas leaves the previous school tags unchanged.
            if (result != null
                    && result.getDatas() != null) {
                schools = ((ApplySchoolResp) result.getDatas()).getList();
                showSchoolResults();
            }
        }
    }

    private void bindListeners() {
        schoolResultFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onItemClicked(List seledtedEntityList, int position, int subIndex) {
                // The position maps to schools because showSchoolResults builds the names in the
                // same order as the list.
                ActivityLauncher.openUrl(ReqApi.SchoolApi.SCHOOLDETAIL + schools.get(position).getXueXiaoID());
            }
        });
        historyFlexBox.setOnClicklistener(new MyFlexBoxLayout.OnFlexBoxClickListener() {
            @Override
            public void onSelected(List seledtedEntityList, int subIndex) {
                // The history box is single-select, so only the first selected entry is used, cast
                // to String as the keyword.
                if(seledtedEntityList==null||seledtedEntityList.size()==0)
                    return;
                Intent intent=new Intent(WishSearchActivity.this,WishSearchResultActivity.class);
                intent.putExtra("keyword",(String)seledtedEntityList.get(0));
                AppUtils.startIntent(intent);
            }
        });
    }


    @Override
    public void initViews() {
        schoolResultFlexBox = (MyFlexBoxLayout) findViewById(R.id.myFlexBoxLayout1);
        historyFlexBox = (MyFlexBoxLayout) findViewById(R.id.myFlexBoxLayout2);

        schoolResultLayout = findViewById(R.id.flexbox1Layout);
        historyLayout = findViewById(R.id.flexbox2Layout);
        emptyLayout = findViewById(R.id.emptyLayout);

        // Results stay hidden until a reply fills them.
        schoolResultLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onClick(View view) {
        if (!super.onClick(view)) {
            switch (view.getId()) {
                // Taps on searchLayout are consumed with no action; search opens the result screen
                // with no keyword, and search_right_button closes this page.
                case R.id.searchLayout:
                    break;
                case R.id.search:
                    AppUtils.startActivity(WishSearchResultActivity.class);
                    break;
                case R.id.search_right_button:
                    finish();
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    private void showHistory() {
        List<String> keywords = loadHistoryKeywords();
        if (UiUtils.isEmpty(keywords))
            historyLayout.setVisibility(View.GONE);
        else
            historyLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, even when the history is empty and the layout is
        // hidden.
        KeywordTagAdapter historyAdapter = new KeywordTagAdapter(this, keywords);
        historyAdapter.setTextPadding(UiUtils.dp2px(this, 15f));
        historyAdapter.setItemHeight(UiUtils.dp2px(this, 30f));
        historyAdapter.setTextColor(AppUtils.getColor(R.color.color_text_33));
        historyAdapter.setBackgroundRes(R.drawable.flex_box_gray_tv_bg_03);
        historyAdapter.setTextSize(14);
        historyAdapter.setMinHeight(UiUtils.dp2px(this, 30f));
        historyAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_03);
        historyAdapter.setBackgroundRes(R.drawable.flex_box_gray_tv_bg_03);
        historyFlexBox.setAdapter(historyAdapter);
        historyFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_SINGLE);
    }

    private void showSchoolResults() {
        // With no results, the result area is hidden. The empty layout replaces the history box
        // only when history is also empty.
        if (schools == null || schools.size() == 0) {
            schoolResultLayout.setVisibility(View.GONE);
            if ((UiUtils.isEmpty(loadHistoryKeywords()))) {
                historyFlexBox.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            schoolResultLayout.setVisibility(View.VISIBLE);
        }

        List<String> schoolNames = new ArrayList();
        for (ApplySchoolInfo school : schools)
            schoolNames.add(school.getXueXiaoMC());

        KeywordTagAdapter schoolNameAdapter = new KeywordTagAdapter(this, schoolNames);
        schoolNameAdapter.setTextColor(AppUtils.getColor(R.color.color_text_blue_26a));
        schoolNameAdapter.setBackgroundRes(R.drawable.blue_stroke_btn_bg_05);
        schoolNameAdapter.setTextPadding(UiUtils.dp2px(this, 15f));
        schoolNameAdapter.setItemHeight(UiUtils.dp2px(this, 30f));
        schoolResultFlexBox.setAdapter(schoolNameAdapter);

    }

    /**
     * Returns null when the DAO returns null, otherwise the keywords in the order the DAO returns
     * them; callers check with UiUtils.isEmpty.
     */
    private List<String> loadHistoryKeywords() {
        List<HistoryInfo> histories = HistoryDao.queryByType("wish_search");
        if (histories == null)
            return null;
        List<String> keywords = new ArrayList<>();
        for (HistoryInfo history : histories)
            keywords.add(history.getKeyword());
        return keywords;
    }
}

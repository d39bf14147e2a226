/*
 * Runs a combined search screen. Before a search it shows past keywords from the local history
 * store and hot words passed in the launching Intent. A submitted keyword is posted to the search
 * endpoint, and the answer fills five result sections: columns, info items, groups, schools and
 * users. initData dereferences views that initViews assigns, fills the history and hot-word
 * panels, and attaches listeners; doSearch sends the request, whose answer reaches httpReqSuccess.
 * httpReqSuccess stores each category's list and total through bindSearchResult, then the
 * bind*Section methods show up to three rows per category plus a more row. The keyword field is
 * shared: doSearch trims it, the success handler saves it, and bindRecommend and the more rows
 * read it.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.column.ColumnInfoDetailActivity;
import cn.seltenix.app.act.debug.DebugActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.index.SearchInfo;
import cn.seltenix.app.model.info.HomeSearchObj;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.HistoryFlexboxLayout;
import cn.seltenix.app.widget.SearchLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 全局搜索
 */
public class SearchActivity extends BaseActivity {
	/**
	 * Hot-word entries read from the launching Intent by loadHotSearch. It stays null when the
	 * Intent has no such extra. bindRecommend scans it for an entry whose word matches the
	 * searched keyword.
	 */
	List<SearchInfo> hotList = null;
    // start----------------------view------------------------------------
    TextView tipText;
    ImageView closeImg;
    private LinearLayout searchResultLayout;// 搜索结果
    private LinearLayout flexboxContainer;
    private HistoryFlexboxLayout historyLayout;// 搜索历史记录
    private HistoryFlexboxLayout hotSearchLayout;// 热词搜索显示区
    /**
     * Search input widget. Its click listener is set in initViews and its text watcher in
     * initListener. doSearch clears it when the keyword is blank.
     */
    SearchLayout searchLayout;
    private ImageView recommendImg;// 推荐Img
    private LinearLayout recommendImgLayout;
    private View columnDetailLayout;
    private View infoDetailLayout;
    private View groupsDetailLayout;
    private View schoolDetailLayout;
    private View userDetailLayout;
    private View column1Layout;
    private View column2Layout;
    private View column3Layout;
    private TextView columnTitle1, columnTitle2, columnTitle3;// column名称
    private TextView columnInfoTitle1, columnInfoTitle2, columnInfoTitle3;// column标题
    private TextView column1Time, column2Time, column3Time;// column时间
    private View info1Layout;
    private View info2Layout;
    private View info3Layout;
    private TextView infoTitle1, infoTitle2, infoTitle3;// info标题
    private TextView infoTime1, infoTime2, infoTime3;// info时间
    private View groups1Layout;
    private View groups2Layout;
    private View groups3Layout;
    // 圈子(Groups)
    private ImageView groupsLogo1, groupsLogo2, groupsLogo3;
    private TextView groupsName1, groupsName2, groupsName3;
    private TextView groupsIntro1, groupsIntro2, groupsIntro3;
    private TextView groupsUserNum1, groupsPostNum1;
    private TextView groupsUserNum2, groupsPostNum2;
    private TextView groupsUserNum3, groupsPostNum3;
    private View school1Layout;
    private View school2Layout;
    private View school3Layout;
    // 学校详情
    private ImageView schoolLogo1, schoolLogo2, schoolLogo3;// 学校头像
    private TextView schoolName1, schoolName2, schoolName3;// 学校名称
    private TextView schoolCareNum1, schoolCareNum2, schoolCareNum3;// 学校订阅数
    private View user1Layout;
    private View user2Layout;
    private View user3Layout;

    /**
     * Containers for each user row's avatar and level badge. initViews looks those two images up
     * inside these containers rather than the whole screen, because each row reuses the same child
     * ids.
     */
    private View logo1Layout;
    private View logo2Layout;
    private View logo3Layout;
    private ImageView userLogo1, userLogo2, userLogo3;// user头像
    private ImageView userVip1, userVip2, userVip3;// 等级
    private TextView userName1, userName2, userName3;// 用户名称
    private TextView userSchool1, userSchool2, userSchool3;// 院校名称
    private TextView userFlag1, userFlag2, userFlag3;// 用户 等级名称
    private TextView userFansNum1, userFansNum2, userFansNum3;// 用户粉丝数量
    private TextView userCareNum1, userCareNum2, userCareNum3;// 关注数
    private View moreColumnLayout;
    private View moreInfoLayout;
    private View moreGroupsLayout;
    private View moreSchoolLayout;
    private View moreUserLayout;
    // end---------------------view-------------------------------------

    // start----------------------Data------------------------------------
    String keyword;

    /**
     * Result lists are replaced on every successful search by bindSearchResult and set to null
     * when the response lacks that page. The open* methods index into them by row position 0 to 2,
     * so a null or short list turns the matching row click into a no-op.
     */
    private List<ColumnInfo> columnList = null;

    /**
     * Totals are read only inside each section's third-row block, to decide whether the more row
     * shows. For example, 3 items with total 7 shows it, while 3 items with total 3 leaves it
     * hidden.
     */
    private int columnTotal = 0;// 专栏结果总数
    private List<InfoListItem> infoList = null;
    private int infoTotal = 0;// 资讯结果总数
    private List<GroupsInfo> groupsList = null;
    private int groupsTotal = 0;// 圈子结果总数

    private List<SchoolInfo> schoolList = null;
    private int schoolTotal = 0;// 学校结果总数
    private List<UserExtendDO> userList = null;
    private int userTotal = 0;// 用户结果总数

    // end---------------------Data-------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById returns views only once this layout is set, so the lookups in initViews
        // depend on this call having run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
    }

    /**
     * Looks up every view once and keeps it in a field for the bind and click code. The user rows
     * look up name, school and flag inside each row, because those ids repeat across the three
     * rows; the fans and care counts use per-row ids.
     */
    @Override
    public void initViews() {
        tipText = (TextView) findViewById(R.id.tip);
        searchLayout = (SearchLayout) findViewById(R.id.searchLayout);
        searchLayout.setHintTxt("资讯、院校、圈子、找人");
        closeImg = (ImageView) findViewById(R.id.closeImg);
        searchResultLayout = (LinearLayout) findViewById(R.id.searchResultLayout);

        recommendImg = (ImageView) findViewById(R.id.recommendImg);
        recommendImgLayout = (LinearLayout) findViewById(R.id.recommendImgLayout);

        columnDetailLayout = findViewById(R.id.columnDetailLayout);
        infoDetailLayout = findViewById(R.id.infoDetailLayout);
        groupsDetailLayout = findViewById(R.id.groupsDetailLayout);
        schoolDetailLayout = findViewById(R.id.schoolDetailLayout);
        userDetailLayout = findViewById(R.id.userDetailLayout);

        column1Layout = findViewById(R.id.column1Layout);
        column2Layout = findViewById(R.id.column2Layout);
        column3Layout = findViewById(R.id.column3Layout);
        column1Time = (TextView) findViewById(R.id.column1time);
        column2Time = (TextView) findViewById(R.id.column2time);
        column3Time = (TextView) findViewById(R.id.column3time);
        columnTitle1 = (TextView) findViewById(R.id.columnTitle1);
        columnTitle2 = (TextView) findViewById(R.id.columnTitle2);
        columnTitle3 = (TextView) findViewById(R.id.columnTitle3);
        columnInfoTitle1 = (TextView) findViewById(R.id.columnInfoTitle1);
        columnInfoTitle2 = (TextView) findViewById(R.id.columnInfoTitle2);
        columnInfoTitle3 = (TextView) findViewById(R.id.columnInfoTitle3);

        info1Layout = findViewById(R.id.info1Layout);
        info2Layout = findViewById(R.id.info2Layout);
        info3Layout = findViewById(R.id.info3Layout);
        infoTitle1 = (TextView) findViewById(R.id.info1);
        infoTitle2 = (TextView) findViewById(R.id.info2);
        infoTitle3 = (TextView) findViewById(R.id.info3);
        infoTime1 = (TextView) findViewById(R.id.info1Time);
        infoTime2 = (TextView) findViewById(R.id.info2Time);
        infoTime3 = (TextView) findViewById(R.id.info3Time);

        groups1Layout = findViewById(R.id.groups1Layout);
        groups2Layout = findViewById(R.id.groups2Layout);
        groups3Layout = findViewById(R.id.groups3Layout);
        groupsLogo1 = (ImageView) findViewById(R.id.groups1Logo);
        groupsLogo2 = (ImageView) findViewById(R.id.groups2Logo);
        groupsLogo3 = (ImageView) findViewById(R.id.groups3Logo);
        groupsName1 = (TextView) findViewById(R.id.groups1);
        groupsName2 = (TextView) findViewById(R.id.groups2);
        groupsName3 = (TextView) findViewById(R.id.groups3);
        groupsIntro1 = (TextView) findViewById(R.id.groups1Intro);
        groupsIntro2 = (TextView) findViewById(R.id.groups2Intro);
        groupsIntro3 = (TextView) findViewById(R.id.groups3Intro);
        groupsUserNum1 = (TextView) findViewById(R.id.groups1PeoNum);
        groupsPostNum1 = (TextView) findViewById(R.id.groups1PostNum);
        groupsUserNum2 = (TextView) findViewById(R.id.groups2PeoNum);
        groupsPostNum2 = (TextView) findViewById(R.id.groups2PostNum);
        groupsUserNum3 = (TextView) findViewById(R.id.groups3PeoNum);
        groupsPostNum3 = (TextView) findViewById(R.id.groups3PostNum);

        //
        school1Layout = findViewById(R.id.school1Layout);
        school2Layout = findViewById(R.id.school2Layout);
        school3Layout = findViewById(R.id.school3Layout);
        schoolLogo1 = (ImageView) findViewById(R.id.school1Logo);
        schoolLogo2 = (ImageView) findViewById(R.id.school2Logo);
        schoolLogo3 = (ImageView) findViewById(R.id.school3Logo);
        schoolName1 = (TextView) findViewById(R.id.school1);
        schoolName2 = (TextView) findViewById(R.id.school2);
        schoolName3 = (TextView) findViewById(R.id.school3);
        schoolCareNum1 = (TextView) findViewById(R.id.school1CareNum);
        schoolCareNum2 = (TextView) findViewById(R.id.school2CareNum);
        schoolCareNum3 = (TextView) findViewById(R.id.school3CareNum);
        //
        user1Layout = findViewById(R.id.user1Layout);
        user2Layout = findViewById(R.id.user2Layout);
        user3Layout = findViewById(R.id.user3Layout);

        //
        logo1Layout = findViewById(R.id.logo1Layout);
        logo2Layout = findViewById(R.id.logo2Layout);
        logo3Layout = findViewById(R.id.logo3Layout);
        // The avatar and badge ids repeat across rows, so each lookup is scoped to its own logo
        // container; a screen-wide lookup would return the same view every time.
        userLogo1 = (ImageView) logo1Layout.findViewById(R.id.logo);
        userLogo2 = (ImageView) logo2Layout.findViewById(R.id.logo);
        userLogo3 = (ImageView) logo3Layout.findViewById(R.id.logo);
        userVip1 = (ImageView) logo1Layout.findViewById(R.id.vip);
        userVip2 = (ImageView) logo2Layout.findViewById(R.id.vip);
        userVip3 = (ImageView) logo3Layout.findViewById(R.id.vip);
        userName1 = (TextView) user1Layout.findViewById(R.id.name);
        userName2 = (TextView) user2Layout.findViewById(R.id.name);
        userName3 = (TextView) user3Layout.findViewById(R.id.name);
        userSchool1 = (TextView) user1Layout.findViewById(R.id.schoolName);
        userSchool2 = (TextView) user2Layout.findViewById(R.id.schoolName);
        userSchool3 = (TextView) user3Layout.findViewById(R.id.schoolName);
        userFlag1 = (TextView) user1Layout.findViewById(R.id.userFlag);
        userFlag2 = (TextView) user2Layout.findViewById(R.id.userFlag);
        userFlag3 = (TextView) user3Layout.findViewById(R.id.userFlag);
        userFansNum1 = (TextView) user1Layout.findViewById(R.id.fansNum1);
        userFansNum2 = (TextView) user2Layout.findViewById(R.id.fansNum2);
        userFansNum3 = (TextView) user3Layout.findViewById(R.id.fansNum3);
        userCareNum1 = (TextView) user1Layout.findViewById(R.id.careNum1);
        userCareNum2 = (TextView) user2Layout.findViewById(R.id.careNum2);
        userCareNum3 = (TextView) user3Layout.findViewById(R.id.careNum3);
        //
        moreColumnLayout = findViewById(R.id.moreColumnLayout);
        moreInfoLayout = findViewById(R.id.moreInfoLayout);
        moreGroupsLayout = findViewById(R.id.moreGroupsLayout);
        moreSchoolLayout = findViewById(R.id.moreSchoolLayout);
        moreUserLayout = findViewById(R.id.moreUserLayout);

        historyLayout = (HistoryFlexboxLayout) findViewById(R.id.historyFlexboxLayout);
        hotSearchLayout = (HistoryFlexboxLayout) findViewById(R.id.hotSearch);

        flexboxContainer = (LinearLayout) findViewById(R.id.flexboxLayout_container);
        // Only the search box's click listener is set here. The text, history and hot-word
        // listeners are attached by initListener at the end of initData.
        searchLayout.setOnClickListener(new SearchListener(this));

    }

    /**
     * 加载热门搜索列表
     */
    private void loadHotSearch() {
        // The extra is stored in hotList even when null or empty, so bindRecommend later sees
        // exactly what the Intent carried. The unchecked cast expects a List of SearchInfo under
        // this key.
        @SuppressWarnings("unchecked")
        List<SearchInfo> hotSearches = (List<SearchInfo>) getIntent().getSerializableExtra("hotKeyList");
        this.hotList=hotSearches;
        if (hotSearches != null && hotSearches.size() != 0) {
            List<String> keywords = new ArrayList<String>();
            for (SearchInfo si : hotSearches) {
                keywords.add(si.getSearchWord());
            }
            // Only each entry's search word is handed to the panel; the other fields stay in
            // hotList for the recommend image.
            hotSearchLayout.setData(keywords, 1, 50);
        } else {
            // An absent or empty extra clears the panel's data and hides it; handleBack makes it
            // visible again when leaving results.
            hotSearchLayout.setData(null, 1, 20);
            hotSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to three info rows: all three are hidden first, then each row whose index exists is
     * filled and shown. The first two blocks hide the more row and only the third may show it. For
     * example, 3 items with infoTotal 12 shows every row plus more, while 2 items leaves row three
     * and more hidden. Titles go through setHtmlText so markup renders; times are plain text.
     */
    private void bindInfoSection() {
        if (infoList == null || infoList.size() == 0) {
            infoDetailLayout.setVisibility(View.GONE);
        } else {
            infoDetailLayout.setVisibility(View.VISIBLE);
            info1Layout.setVisibility(View.GONE);
            info2Layout.setVisibility(View.GONE);
            info3Layout.setVisibility(View.GONE);

            if (infoList.size() > 0) {
                info1Layout.setVisibility(View.VISIBLE);
                setHtmlText(infoTitle1, infoList.get(0).getInfoTitle());
                infoTime1.setText(infoList.get(0).getTime());
                moreInfoLayout.setVisibility(View.GONE);
            }

            if (infoList.size() > 1) {
                info2Layout.setVisibility(View.VISIBLE);

                setHtmlText(infoTitle2, infoList.get(1).getInfoTitle());
                infoTime2.setText(infoList.get(1).getTime());
                moreInfoLayout.setVisibility(View.GONE);
            }
            if (infoList.size() > 2) {
                info3Layout.setVisibility(View.VISIBLE);

                setHtmlText(infoTitle3, infoList.get(2).getInfoTitle());
                infoTime3.setText(infoList.get(2).getTime());
                if (infoTotal > 3) {
                    moreInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 绑定推荐位
    private void bindRecommend() {
        // Shows the recommend image only when a hot-word entry's word equals the current keyword
        // exactly and that entry has a photo. String.equals makes the match case-sensitive, and it
        // is applied after the trim in doSearch. Null entries are skipped and the first match
        // wins.
        if (hotList == null || hotList.size() == 0) {
            recommendImgLayout.setVisibility(View.GONE);
        } else {
            // 取与当前关键字相同的热词
            SearchInfo searchInfo = null;
            for (SearchInfo searchInfo1 : hotList) {
                if (searchInfo1 == null) {
                    continue;
                }
                if (keyword != null && keyword.equals(searchInfo1.getSearchWord())) {
                    searchInfo = searchInfo1;
                    break;
                }
            }
            if (searchInfo == null || TextUtils.isEmpty(searchInfo.getSearchPhoto())) {
                recommendImgLayout.setVisibility(View.GONE);
            } else {
                recommendImgLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(recommendImg, searchInfo.getSearchPhoto());
                String url = searchInfo.getJumpUrl();
                // A click on the image hands this entry's jump url to SearchWordClickListener; the
                // listener is replaced on each bind, so it always follows the latest match.
                recommendImg.setOnClickListener(new SearchWordClickListener(this, url));
            }

        }
    }

    /**
     * 显示院校搜索结果，最多三条；总数超过三条时显示更多按钮
     */
    private void bindSchoolSection() {
        if (schoolList == null || schoolList.size() == 0) {
            schoolDetailLayout.setVisibility(View.GONE);
        } else {
            // The section is shown before its rows are reset, so a new search with fewer schools
            // never keeps a stale third row visible.
            schoolDetailLayout.setVisibility(View.VISIBLE);
            school1Layout.setVisibility(View.GONE);
            school2Layout.setVisibility(View.GONE);
            school3Layout.setVisibility(View.GONE);

            if (schoolList.size() > 0) {
                school1Layout.setVisibility(View.VISIBLE);

                ImageLoader.loadImageW120(schoolLogo1, schoolList.get(0).getLogo());
                setHtmlText(schoolName1, schoolList.get(0).getXueXiaoMC());

                String subscribeNum = "订阅数：" + schoolList.get(0).getSubscribeNum();
                schoolCareNum1.setText(subscribeNum);
                moreSchoolLayout.setVisibility(View.GONE);
            }

            if (schoolList.size() > 1) {
                school2Layout.setVisibility(View.VISIBLE);

                ImageLoader.loadImageW120(schoolLogo2, schoolList.get(1).getLogo());
                setHtmlText(schoolName2, schoolList.get(1).getXueXiaoMC());

                String subscribeNum = "订阅数：" + schoolList.get(1).getSubscribeNum();
                schoolCareNum2.setText(subscribeNum);
                moreSchoolLayout.setVisibility(View.GONE);
            }
            if (schoolList.size() > 2) {
                school3Layout.setVisibility(View.VISIBLE);

                ImageLoader.loadImageW120(schoolLogo3, schoolList.get(2).getLogo());
                setHtmlText(schoolName3, schoolList.get(2).getXueXiaoMC());

                String subscribeNum = "订阅数：" + schoolList.get(2).getSubscribeNum();
                schoolCareNum3.setText(subscribeNum);
                // The more row needs a third school and a total above three. With one or two
                // schools it stays hidden by the earlier blocks.
                if (schoolTotal > 3) {
                    moreSchoolLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 显示用户搜索结果
    private void bindUserSection() {
        // An empty user list hides the whole section. Otherwise each present row wraps its user in
        // a fresh PostInfo, and PostHelper.bindPostHeader uses that wrapper to fill the avatar,
        // badge, name, flag and school views of that row.
        if (ListUtils.isEmpty(userList)) {
            userDetailLayout.setVisibility(View.GONE);
        } else {
            UserExtendDO tmpUser;
            PostInfo postInfo;
            userDetailLayout.setVisibility(View.VISIBLE);
            user1Layout.setVisibility(View.GONE);
            user2Layout.setVisibility(View.GONE);
            user3Layout.setVisibility(View.GONE);
            if (userList.size() > 0) {
                user1Layout.setVisibility(View.VISIBLE);

                tmpUser = userList.get(0);
                postInfo = new PostInfo();
                postInfo.setUserExtendInfo(tmpUser);
                // The name colour is set before bindPostHeader runs, so any colour that helper
                // applies to the name wins.
                userName1.setTextColor(DeviceUtils.getColor(R.color.black));
                PostHelper.bindPostHeader(false, true, userLogo1, userVip1, userName1, userFlag1, userSchool1, postInfo);

                // Counts carry a label and a space; for example, a value of 25 reads as 粉丝 25.
                String fansText = "粉丝 " + tmpUser.getBeNoticedNum();
                userFansNum1.setText(fansText);
                String careText = "关注 " + tmpUser.getAttentionNum();
                userCareNum1.setText(careText);
                moreUserLayout.setVisibility(View.GONE);
            }

            if (userList.size() > 1) {
                user2Layout.setVisibility(View.VISIBLE);

                tmpUser = userList.get(1);
                postInfo = new PostInfo();
                postInfo.setUserExtendInfo(tmpUser);
                userName2.setTextColor(DeviceUtils.getColor(R.color.black));
                PostHelper.bindPostHeader(false, true, userLogo2, userVip2, userName2, userFlag2, userSchool2, postInfo);

                String fansText = "粉丝 " + tmpUser.getBeNoticedNum();
                userFansNum2.setText(fansText);
                String careText = "关注 " + tmpUser.getAttentionNum();
                userCareNum2.setText(careText);
                moreUserLayout.setVisibility(View.GONE);
            }
            if (userList.size() > 2) {
                user3Layout.setVisibility(View.VISIBLE);

                tmpUser = userList.get(2);
                postInfo = new PostInfo();
                postInfo.setUserExtendInfo(tmpUser);
                userName3.setTextColor(DeviceUtils.getColor(R.color.black));
                PostHelper.bindPostHeader(false, true, userLogo3, userVip3, userName3, userFlag3, userSchool3, postInfo);

                String fansText = "粉丝 " + tmpUser.getBeNoticedNum();
                userFansNum3.setText(fansText);
                String careText = "关注 " + tmpUser.getAttentionNum();
                userCareNum3.setText(careText);
                // As in the other sections, the more row depends on both a third user and
                // userTotal above 3.
                if (userTotal > 3) {
                    moreUserLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A missing Intent closes the screen. History and hot words load first, which needs the views
     * from initViews. A non-blank keyword from the SearchInfo extra goes into the box, fully
     * selected with the keyboard shown, so typing replaces it; initData itself sends no request.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        SearchInfo searchInfo = (SearchInfo) intent.getSerializableExtra("keyword");
        String searchWord;

        if (searchInfo != null) {
            searchWord = searchInfo.getSearchWord();
            keyword = searchWord;
        }
        loadHistory();//加载搜索历史
        loadHotSearch();//加载热门词汇
        if (keyword != null && keyword.trim().length() > 0) {
            closeImg.setVisibility(View.VISIBLE);
            searchLayout.setSearchWord(keyword);
            DeviceUtils.focusAndShowKeyboard(searchLayout.getSearchInput());
            Selection.selectAll(searchLayout.getText());
        }
        // The empty-result tip stays hidden until a search response arrives.
        tipText.setVisibility(View.GONE);// 空布局

        initListener();
    }

    /**
     * Click hook from the base activity; it returns true when the id matches a case here and false
     * otherwise. Row ids map to list positions 0 to 2 for the open* methods. Each more row tracks
     * an analytics event, then opens CommonSearchActivity with the current keyword and a
     * searchType string naming the category.
     */
    @Override
    public boolean onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.back_layout:
                handleBack();
                return true;
            case R.id.closeBtn:
                handleBack();
                return true;
            // 搜索框后面的x
            case R.id.closeImg:
                // Clears the typed text and hides this clear button.
                searchLayout.setText("");
                closeImg.setVisibility(View.GONE);
                return true;
            case R.id.column1Layout:
                openColumn(0);
                return true;
            case R.id.column2Layout:
                openColumn(1);
                return true;
            case R.id.column3Layout:
                openColumn(2);
                return true;
            case R.id.moreColumnLayout:
                AnalyticsHelper.trackEvent("app_search_content_onclick", "专栏查看更多");
                Intent i = new Intent(SearchActivity.this, CommonSearchActivity.class);
                i.putExtra("keyword", keyword);
                i.putExtra("searchType", "column");
                ActivityLauncher.launch(i);
                return true;
            case R.id.info1Layout:
                openInfo(0);
                return true;
            case R.id.info2Layout:
                openInfo(1);
                return true;
            case R.id.info3Layout:
                openInfo(2);
                return true;
            case R.id.moreInfoLayout:
                AnalyticsHelper.trackEvent("app_search_content_onclick", "资讯查看更多");
                i = new Intent(SearchActivity.this, CommonSearchActivity.class);
                i.putExtra("keyword", keyword);
                i.putExtra("searchType", "info");
                ActivityLauncher.launch(i);
                return true;
            case R.id.groups1Layout:
                openGroup(0);
                return true;
            case R.id.groups2Layout:
                openGroup(1);
                return true;
            case R.id.groups3Layout:
                openGroup(2);
                return true;
            case R.id.moreGroupsLayout:
                AnalyticsHelper.trackEvent("app_search_content_onclick", "圈子查看更多");
                i = new Intent(SearchActivity.this, CommonSearchActivity.class);
                i.putExtra("keyword", keyword);
                i.putExtra("searchType", "group");
                ActivityLauncher.launch(i);
                return true;
            case R.id.school1Layout:
                openSchool(0);
                return true;
            case R.id.school2Layout:
                openSchool(1);
                return true;
            case R.id.school3Layout:
                openSchool(2);
                return true;
            case R.id.moreSchoolLayout:
                AnalyticsHelper.trackEvent("app_search_content_onclick", "院校查看更多");
                i = new Intent(SearchActivity.this, CommonSearchActivity.class);
                i.putExtra("keyword", keyword);
                i.putExtra("searchType", "school");
                ActivityLauncher.launch(i);
                return true;
            case R.id.user1Layout:
                openUser(0);
                return true;
            case R.id.user2Layout:
                openUser(1);
                return true;
            case R.id.user3Layout:
                openUser(2);
                return true;
            case R.id.moreUserLayout:
                AnalyticsHelper.trackEvent("app_search_content_onclick", "用户查看更多");
                i = new Intent(SearchActivity.this, CommonSearchActivity.class);
                i.putExtra("keyword", keyword);
                i.putExtra("searchType", "user");
                ActivityLauncher.launch(i);
                return true;
        }
        return false;
    }

    /**
     * Runs a combined search for the current keyword. The empty check ignores surrounding spaces,
     * before trimming.
     */
    final void doSearch() {
        if ((keyword == null) || (keyword.trim().length() == 0)) {
            searchLayout.setText("");
            DialogUtils.showToast("关键字不能为空！");
            return;
        }
        // The trimmed value is written back to the field, so the saved history and the more rows
        // later see it without surrounding spaces.
        keyword = keyword.trim();
        if (keyword.startsWith("yks://")) {

            if (keyword.startsWith("yks://debug")) {// 开启调试模式
                Intent intent = new Intent(this, DebugActivity.class);
                startActivity(intent);
                return;
            } else if (YksLinkRouter.handleYksLink(keyword)) {
                return;
            }
        }

        // The type token describes the response shape to parse into. The request asks for page 1
        // with searchType 5 and the keyword as content, and passes request id 1, which
        // httpReqSuccess does not read.
        Type type = new HomeSearchTypeToken(this).getType();
        Map<String, Object> backParams = new HashMap<String, Object>();
        // 请求页码
        backParams.put("curPage", Integer.valueOf(1));
        // 查询类型
        backParams.put("searchType", Integer.valueOf(5));
        backParams.put("content", keyword);
        doPost(false, ReqApi.IndexApi.SEARCH, backParams, type, 1);
    }

    /**
     * Any non-null payload hides the history and hot panels and saves the keyword, even when the
     * search finds nothing. A null response or payload only shows the tip, leaving the panels as
     * they were and the keyword unsaved.
     */
    @Override
    public void httpReqSuccess(RespDataBase data, boolean formCache, int reqID) {
        if ((data != null) && (data.getDatas() != null)) {
            showHistoryPanel(false);
            showHotPanel(false);
            // Saves the searched keyword, trimmed by doSearch.
            saveSearchHistory(keyword);

            // The payload is cast to HomeSearchObj, the shape named by the token built in
            // doSearch; a null obj shows the tip without touching the stored lists.
            if (((HomeSearchObj) data.getDatas()).getObj() == null) {
                searchResultLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
            } else {
                // Lists are stored before the emptiness check, so the check sees this response's
                // data rather than the previous search's.
                bindSearchResult(data);
                if (ListUtils.isEmpty(groupsList) && ListUtils.isEmpty(schoolList) && ListUtils.isEmpty(infoList) && ListUtils.isEmpty(userList) &&
                    ListUtils.isEmpty(columnList)) {
                    searchResultLayout.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                    // With no results at all, the hot-word panel is shown again alongside the tip,
                    // giving the user something to tap.
                    showHotPanel(true);
                } else {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.GONE);
                    // Each binder hides its own section when its list is empty, so mixed results
                    // show only the filled sections.
                    bindRecommend();
                    bindColumnSection();
                    bindInfoSection();
                    bindGroupSection();
                    bindSchoolSection();
                    bindUserSection();
                }
            }
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing history also hides the results; hiding it touches only the history view. This
     * activity calls it only with false.
     */
    final void showHistoryPanel(boolean isShowFlag) {
        if (isShowFlag) {
            historyLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Showing the hot-word container also hides the results. httpReqSuccess calls this with true
     * when all five lists are empty.
     */
    final void showHotPanel(boolean isShowFlag) {
        if (isShowFlag) {
            flexboxContainer.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        } else {
            flexboxContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory(final String keyword) {
        // Adds the keyword to the on-screen history and stores it under the type all. loadHistory
        // queries that same type, so the keyword appears when the screen next opens.
        historyLayout.addKeyword(keyword);

        SearchHistoryDb.addHistory("all", keyword);
    }

    private void initListener() {
        // Runs last in initData, after the history and hot-word panels have their data. Taps on
        // history and on hot words go to different listener classes.
        searchLayout.addTextWatcher(new SearchPanelTextWatcher(this));
        historyLayout.setOnClickItemListener(new HistoryListener(this));
        hotSearchLayout.setOnClickItemListener(new SearchHistoryListener(this));
    }

    /**
     * Each open* method returns quietly for a null list, an index past its end or a null entry, so
     * clicking a row with no data does nothing. The column screen receives both the item and its
     * info id.
     */
    private void openColumn(int position) {
        if ((columnList == null) || (columnList.size() <= position)) {
            return;
        }
        ColumnInfo c = columnList.get(position);
        if (c == null) {
            return;
        }
        Intent intent = new Intent(this, ColumnInfoDetailActivity.class);
        intent.putExtra("columnInfo", c);
        intent.putExtra("infoID", c.getInfoID());
        startActivity(intent);
    }

    private void openUser(int position) {
        if ((userList == null) || (userList.size() <= position)) {
            return;
        }
        UserExtendDO user = userList.get(position);
        if (user == null) {
            return;
        }
        Intent i = new Intent(SearchActivity.this, UserIndexActivity.class);
        i.putExtra("userID", user.getUserID());
        ActivityLauncher.launch(i);
    }

    /**
     * countryType 1 selects the detail url, filled with the school id and a fixed 1. Any other
     * value selects the abroad url, filled with the id alone. Either url opens through
     * ActivityLauncher.openUrl rather than a dedicated activity.
     */
    private void openSchool(int position) {
        if ((schoolList == null) || (schoolList.size() <= position)) {
            return;
        }
        SchoolInfo s = schoolList.get(position);
        if (s == null) {
            return;
        }

        String url;
        if (s.getCountryType() == 1) {
            url = String.format(ReqApi.SchoolApi.SCHOOLDETAIL, s.getSchoolId(), 1);
        } else {
            url = String.format(ReqApi.SchoolApi.SCHOOLABROAD, s.getSchoolId());
        }
        ActivityLauncher.openUrl(url);
        return;
    }

    private void openGroup(int position) {
        if ((groupsList == null) || (groupsList.size() <= position)) {
            return;
        }
        GroupsInfo group = groupsList.get(position);
        if (group == null) {
            return;
        }
        // The whole GroupsInfo object travels as the extra, so the detail screen starts from the
        // same data shown in the row.
        Intent intent = new Intent(this, GroupsDetailActivity.class);
        intent.putExtra("groupsInfo", group);
        startActivity(intent);
    }

    private void openInfo(int position) {
        if ((infoList == null) || (infoList.size() <= position)) {
            return;
        }
        InfoListItem info = infoList.get(position);
        if (info == null) {
            return;
        }
        Intent intent = new Intent(this, InfoDetailActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * When results are visible, back returns to the pre-search state by hiding them and showing
     * the hot-word, container and history views, and the screen stays open. Otherwise it cancels
     * any toast, hides the keyboard and finishes. Both the system back key and the back buttons in
     * onClick come here.
     */
    private void handleBack() {
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            searchResultLayout.setVisibility(View.GONE);
            hotSearchLayout.setVisibility(View.VISIBLE);
            flexboxContainer.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.cancelToast();
            DeviceUtils.hideKeyboard(searchLayout);
            finish();
        }
    }

    /**
     * 绑定搜索结果数据
     */
    private void bindSearchResult(RespDataBase<HomeSearchObj> data) {
        if ((data == null) || (data.getDatas() == null) || (data.getDatas().getObj() == null)) {
            return;
        }
        // Each category replaces its list, or sets it to null when the page or its data list is
        // missing. The total is updated only when the page exists; for users, only when the list
        // exists. So a previous total can remain, but it is read only in the third-row block,
        // which needs a non-null list of at least three.
        PageInfo<ColumnInfo> columnInfoPage = data.getDatas().getObj().getColumnInfoPage();
        if ((columnInfoPage != null) && (columnInfoPage.getDataList() != null)) {
            columnList = columnInfoPage.getDataList();
        } else {
            columnList = null;
        }
        if (columnInfoPage != null) {
            columnTotal = columnInfoPage.getTotalSize();
        }

        PageInfo<InfoListItem> infoPage = data.getDatas().getObj().getInfoPage();
        if ((infoPage != null) && (infoPage.getDataList() != null)) {
            infoList = infoPage.getDataList();
        } else {
            infoList = null;
        }
        if (infoPage != null) {
            infoTotal = infoPage.getTotalSize();
        }

        PageInfo<GroupsInfo> groupPage = data.getDatas().getObj().getGroupPage();
        if ((groupPage != null) && (groupPage.getDataList() != null)) {
            groupsList = groupPage.getDataList();
        } else {
            groupsList = null;
        }
        if (groupPage != null) {
            groupsTotal = groupPage.getTotalSize();
        }

        PageInfo<SchoolInfo> collegePage = data.getDatas().getObj().getCollegePage();
        if ((collegePage != null) && (collegePage.getDataList() != null)) {
            schoolList = collegePage.getDataList();
        } else {
            schoolList = null;
        }
        if (collegePage != null) {
            schoolTotal = collegePage.getTotalSize();
        }

        PageInfo<UserExtendDO> userPage = data.getDatas().getObj().getUserPage();
        if ((userPage != null) && (userPage.getDataList() != null)) {
            userList = userPage.getDataList();
        } else {
            userList = null;
        }
        if (userList != null) {
            userTotal = userPage.getTotalSize();
        }
    }

    /**
     * Follows the same three-row pattern as the info section. The column name goes through
     * setHtmlText, while the article title and time are set as plain text.
     */
    private void bindColumnSection() {
        if ((columnList == null) || (columnList.size() == 0)) {
            columnDetailLayout.setVisibility(View.GONE);
        } else {
            columnDetailLayout.setVisibility(View.VISIBLE);
            column1Layout.setVisibility(View.GONE);
            column2Layout.setVisibility(View.GONE);
            column3Layout.setVisibility(View.GONE);

            if (columnList.size() > 0) {
                column1Layout.setVisibility(View.VISIBLE);

                setHtmlText(columnTitle1, columnList.get(0).getColumnName());
                columnInfoTitle1.setText(columnList.get(0).getTitle());
                column1Time.setText(columnList.get(0).getTime());
                moreColumnLayout.setVisibility(View.GONE);
            }

            if (columnList.size() > 1) {
                column2Layout.setVisibility(View.VISIBLE);
                setHtmlText(columnTitle2, columnList.get(1).getColumnName());
                columnInfoTitle2.setText(columnList.get(1).getTitle());
                column2Time.setText(columnList.get(1).getTime());
                moreColumnLayout.setVisibility(View.GONE);
            }

            if (columnList.size() > 2) {
                column3Layout.setVisibility(View.VISIBLE);

                setHtmlText(columnTitle3, columnList.get(2).getColumnName());
                columnInfoTitle3.setText(columnList.get(2).getTitle());
                column3Time.setText(columnList.get(2).getTime());
                if (columnTotal > 3) {
                    moreColumnLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Follows the same three-row pattern. Counts are prefixed labels; for example, a user count of
     * 40 shows as 粉丝:40. The more row needs a third group and groupsTotal above 3.
     */
    private void bindGroupSection() {
        if (groupsList == null || groupsList.size() == 0) {
            groupsDetailLayout.setVisibility(View.GONE);
        } else {
            groupsDetailLayout.setVisibility(View.VISIBLE);
            groups1Layout.setVisibility(View.GONE);
            groups2Layout.setVisibility(View.GONE);
            groups3Layout.setVisibility(View.GONE);

            if (groupsList.size() > 0) {
                groups1Layout.setVisibility(View.VISIBLE);
                // 加载头像
                ImageLoader.loadThumbnailW75(groupsLogo1, groupsList.get(0).getIconURL());
                setHtmlText(groupsName1, groupsList.get(0).getGroupName());
                groupsIntro1.setText(groupsList.get(0).getRemark());
                groupsUserNum1.setText("粉丝:" + groupsList.get(0).getUserNum());
                groupsPostNum1.setText("帖子:" + groupsList.get(0).getPostNum());
                moreGroupsLayout.setVisibility(View.GONE);
            }

            if (groupsList.size() > 1) {
                groups2Layout.setVisibility(View.VISIBLE);
                // 加载头像
                ImageLoader.loadThumbnailW75(groupsLogo2, groupsList.get(1).getIconURL());
                setHtmlText(groupsName2, groupsList.get(1).getGroupName());
                groupsIntro2.setText(groupsList.get(1).getRemark());
                groupsUserNum2.setText("粉丝:" + groupsList.get(1).getUserNum());
                groupsPostNum2.setText("帖子:" + groupsList.get(1).getPostNum());
                moreGroupsLayout.setVisibility(View.GONE);
            }
            if (groupsList.size() > 2) {
                groups3Layout.setVisibility(View.VISIBLE);
                ImageLoader.loadThumbnailW75(groupsLogo3, groupsList.get(2).getIconURL());
                setHtmlText(groupsName3, groupsList.get(2).getGroupName());
                groupsIntro3.setText(groupsList.get(2).getRemark());
                groupsUserNum3.setText("粉丝:" + groupsList.get(2).getUserNum());
                groupsPostNum3.setText("帖子:" + groupsList.get(2).getPostNum());
                if (groupsTotal > 3) {
                    moreGroupsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {
        // Keywords appear in the order the query returns them. A null or empty result clears the
        // view's data, hides it and returns early, so no empty history box is drawn.
        List<HistoryInfo> historys = SearchHistoryDb.queryHistoryByType("all");

        if ((historys == null) || (historys.size() == 0)) {
            historyLayout.setData(null, 1, 20);
            historyLayout.setVisibility(View.GONE);
            return;
        }
        List<String> keywords = new ArrayList<String>();
        for (int i = 0; i < historys.size(); i++) {
            HistoryInfo info = historys.get(i);
            keywords.add(info.getKeyword());
        }
        historyLayout.setData(keywords, 1, 20);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A search runs on resume only when the app object exists and unregisterClass returns true
        // for this class; otherwise resuming leaves the screen as it was. That search uses
        // whatever the keyword field holds at the time.
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        if (app.unregisterClass(SearchActivity.class)) {
            doSearch();
        }
    }

    /**
     * Null or blank text clears the view. Other text is rendered as HTML,
     * so markup is not shown literally.
     */
    private void setHtmlText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if ((text == null) || (text.trim().length() == 0)) {
            view.setText("");
            return;
        }
        // Html.fromHtml turns tags into styled spans; for example, <b>math</b> shows as bold math
        // with the tags removed.
        view.setText(Html.fromHtml(text));
    }

    @Override
    public String getPageName() {
        return "全局搜索";
    }

}

/*
 * Shows a user's profile page for the user id passed in the launching Intent, and handles the case
 * where that id is the logged-in user's own. handleIntent runs on creation and on every new
 * Intent: it picks the own-page or other-user layout, rebuilds the three content tabs when the id
 * changes, and requests profile data. Every server response comes back through httpReqSuccess,
 * httpReqDataError or httpReqError, and the request code tells them apart: profile data goes to
 * bindUserInfo, visitor lists go to showVisitors, and follow/unfollow results update the follow
 * button and fan count. The views must be bound by initViews before handleIntent runs, because it
 * touches careButton and nameView without null checks.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.adapter2.VisitorAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupAttentionActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.user.CredentialsInfo;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.user.DailyFragment;
import cn.seltenix.app.fragment.user.PostListFragment;
import cn.seltenix.app.fragment.user.QaIndexFragment;
import cn.seltenix.app.fragment.user.QuestionListFragment;
import cn.seltenix.app.fragment.user.UserCareFragment;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.list.XXListView;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页 v2
 */
public class UserIndexActivity extends BaseActivity implements XXListView.OnRefreshListener {

    /**
     * Request codes that tag each doPost or showViewWithCache call, so the shared response
     * callbacks can route each result. EXD_REQ_CODE and EXD_RELOAD_REQ both rebind profile data,
     * but only EXD_REQ_CODE also reloads the avatar and festival icon.
     */
    final static int EXD_REQ_CODE = 1001;
    final static int EXD_RELOAD_REQ = 1002;
    final static int USER_CARE_REQ = 1003;
    final static int USER_UCARE_REQ = 1004;
    final static int USER_VISIT_REQ = 1005;

    private TextView schoolName4View;
    private TextView medalWallLineView;
    private View bottomLine;
    private View chatLayout;
    private TextView noVisitorTip;
    private View visitorsLayout;
    private RecyclerView visitorRecycler;
    private View userHeaderLayout;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private FragmentPageAdapter tabAdapter;
    private PostListFragment postFragment;
    private QaIndexFragment topicFragment;
    private DailyFragment dailyFragment;
    private VisitorAdapter visitorAdapter;

    Long userId;
    UserExtendDO userExtend;
    private View headerRightLayout;
    ImageView logoView;
    private ImageView vipView;
    private TextView nameView;
    private TextView userFlagView;
    private TextView schoolNameView;
    private TextView fansView;
    private TextView careView;
    private TextView signView;
    private TextView gaoKaoView;
    private ImageView sexView;
    private ImageView festivalLogoView;

    private LinearLayout medalWallLayout;
    private LinearLayout medal11Layout;
    private LinearLayout medal12Layout;
    private LinearLayout medal13Layout;
    private LinearLayout medal14Layout;
    private ImageView schoolLogo1View;
    private ImageView schoolLogo2View;
    private ImageView schoolLogo3View;
    private ImageView schoolLogo4View;
    private TextView schoolNameView1;
    private TextView schoolNameView2;
    private TextView schoolNameView3;
    Button careButton;

    /**
     * Set to true whenever a new user id is taken in handleIntent, and cleared at the end of the
     * first successful bindUserInfo.
     */
    private boolean firstLoad = true;
    private boolean isSelf = false;
    /**
     * Tab index requested through the "currentItem" Intent extra. It defaults to 1, and
     * handleIntent applies it only when the value is above 1.
     */
    private int currentItem = 1;

    @Override
    public String getPageName() {
        return "个人主页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_user_index_v2);

        // 接受上一个页面传递过来的参数
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 处理最新的Intent
        handleIntent(intent);
    }

    /**
     * Restores userId only when it is still null, so an id already parsed from the Intent wins.
     * Bundle.getLong returns 0 if the "userID" key written by onSaveInstanceState is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // 恢复数据
        if (savedInstanceState == null) {
            return;
        }

        if (userId == null) {
            userId = savedInstanceState.getLong("userID");
        }
    }

    /**
     * Always flags MyIndexFragment for refresh. It reloads this profile only when another screen,
     * or this page's own follow success, has flagged UserIndexActivity. The post and daily tabs
     * are refreshed only if their flag is set and the fragment has been created by setupTabs.
     */
    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) this.getApplication();
        app.markRefresh(MyIndexFragment.class);
        if (app.needRefresh(UserIndexActivity.class)) {
            loadUserInfo(EXD_REQ_CODE);
        }

        if (app.needRefresh(PostListFragment.class) && this.postFragment != null) {
            postFragment.onRefresh();
        }

        if (app.needRefresh(DailyFragment.class) && this.dailyFragment != null) {
            dailyFragment.onRefresh();
        }
    }

    /**
     * activity需要保存当前数据现场到outState中
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the id under "userID" before calling super, the same key that
        // onRestoreInstanceState reads back. A null id is not saved.
        if (outState != null && this.userId != null) {
            outState.putLong("userID", this.userId);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * The first group of views is looked up inside the given header panel. The medal, school and
     * visitor views below are looked up from the whole activity window instead.
     */
    private void initHeaderViews(View panelView) {
        logoView = (ImageView) panelView.findViewById(R.id.logo);
        vipView = (ImageView) panelView.findViewById(R.id.vip);
        nameView = (TextView) panelView.findViewById(R.id.name);
        userFlagView = (TextView) panelView.findViewById(R.id.userFlag);
        schoolNameView = (TextView) panelView.findViewById(R.id.schoolName);
        fansView = (TextView) panelView.findViewById(R.id.fans);
        careView = (TextView) panelView.findViewById(R.id.care);
        signView = (TextView) panelView.findViewById(R.id.sign);
        gaoKaoView = (TextView) panelView.findViewById(R.id.gaoKao);
        sexView = (ImageView) panelView.findViewById(R.id.sex);
        festivalLogoView = (ImageView) panelView.findViewById(R.id.userFestivalLogo);

        medalWallLayout = (LinearLayout) findViewById(R.id.medalWallLayout);
        medalWallLineView = (TextView) findViewById(R.id.medalWallLine);
        medal11Layout = (LinearLayout) findViewById(R.id.meda11Layout);
        medal12Layout = (LinearLayout) findViewById(R.id.meda12Layout);
        medal13Layout = (LinearLayout) findViewById(R.id.meda13Layout);
        medal14Layout = (LinearLayout) findViewById(R.id.meda14Layout);
        schoolLogo1View = (ImageView) findViewById(R.id.schoolLogo1);
        schoolLogo2View = (ImageView) findViewById(R.id.schoolLogo2);
        schoolLogo3View = (ImageView) findViewById(R.id.schoolLogo3);
        schoolLogo4View = (ImageView) findViewById(R.id.schoolLogo4);
        schoolNameView1 = (TextView) findViewById(R.id.schoolName1);
        schoolNameView2 = (TextView) findViewById(R.id.schoolName2);
        schoolNameView3 = (TextView) findViewById(R.id.schoolName3);
        schoolName4View = (TextView) findViewById(R.id.schoolName4);

        noVisitorTip = (TextView) findViewById(R.id.noVisitorTip);
        visitorsLayout = findViewById(R.id.visitorsLayout);
        visitorRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        // Visitors are laid out as a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        visitorRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * Binds every view once and attaches the click listeners. handleIntent later changes
     * visibility on these views according to whether the page is the user's own.
     */
    @Override
    public void initViews() {
        // title区
        Toolbar toolBar = (Toolbar) this.findViewById(R.id.toolbar);
        // Passing the toolbar as root attaches the inflated header to it, and the returned view is
        // used to find the right-side edit area.
        View panelView = this.getLayoutInflater().inflate(R.layout.header_user_index, toolBar);
        headerRightLayout = panelView.findViewById(R.id.right_layout);
        if (headerRightLayout != null) {
            // The edit area starts hidden and is made visible by handleIntent only on the user's
            // own page.
            headerRightLayout.setVisibility(View.INVISIBLE);
            ((ImageView) findViewById(R.id.rightView)).setImageResource(R.mipmap.ic_edit_style_3);
        }

        // header区
        userHeaderLayout = findViewById(R.id.userHeaderLayout);
        initHeaderViews(userHeaderLayout);

        // 分段选择区
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        // Devices at API 23 or above get the style_3 tab background, and older ones get style_4.
        if (Build.VERSION.SDK_INT >= 23) {
            tabIndicator.setTabBackgroundResource(R.drawable.indicator_item_bg_style_3);
        } else {
            tabIndicator.setTabBackgroundResource(R.drawable.indicator_item_bg_style_4);
        }

        // 内容区
        viewPager = (ViewPager) findViewById(R.id.pager);

        // 底部
        bottomLine = findViewById(R.id.btmline);
        chatLayout = findViewById(R.id.chatLayout);
        careButton = (Button) findViewById(R.id.careBtn);

        bindClickListeners();
    }

    /**
     * Header views share one UserIndexClickListener, while the follow button gets its own
     * FollowClickListener, so follow clicks do not pass through the general handler.
     */
    private void bindClickListeners() {
        // 给View绑定事件
        UserIndexClickListener listener = new UserIndexClickListener(this);

        // header区
        logoView.setOnClickListener(listener);
        fansView.setOnClickListener(listener);
        careView.setOnClickListener(listener);
        medalWallLayout.setOnClickListener(listener);
        // This looks up the same R.id.chatLayout view as the chatLayout field, and the null check
        // allows layouts that lack it.
        View shareLayout = findViewById(R.id.chatLayout);
        if (shareLayout != null) {
            shareLayout.setOnClickListener(listener);
        }

        // 底部
        careButton.setOnClickListener(new FollowClickListener(this));
    }


    /**
     * As written it has an empty body, so the onRefresh() call at the end of handleIntent performs
     * no work in this class.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 处理上级页面传递来的参数
     */
    public void handleIntent(Intent intent) {
        // A null argument falls back to the activity's own Intent, and the page closes if there is
        // still no Intent or no usable user id.
        if (intent == null) {
            intent = this.getIntent();
        }
        if (intent == null) {
            this.finish();
            return;
        }

        // 解析出userId，如果id为空就返回
        Long userId = null;
        // The "userID" extra may arrive as a Long or as a String. A String makes the cast throw,
        // and the catch then parses it, so "12345" becomes 12345L. A non-numeric string leaves
        // userId null.
        try {
            userId = (Long) intent.getSerializableExtra("userID");
        } catch (Exception ex) {
            String userIdStr = (String) intent.getSerializableExtra("userID");
            if (userIdStr != null) {
                try {
                    userId = Long.parseLong(userIdStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        // Without an id there is nothing to show, so the activity finishes. The notification
        // handling and layout setup below are skipped.
        if (userId == null) {
            this.finish();
            return;
        }

        GetuiMsgDispatcher.handleNotificationIntent(intent);

        // 页面标题
        this.setTopTitle("个人主页");

        // 当前显示的子页面默认值
        this.currentItem = intent.getIntExtra("currentItem", 1);

        // Compares the launched id with the logged-in id by value. A logged-out state, where the
        // logged-in id is null, always takes the other-user branch.
        Long logonUserID = YksUserBaseModel.getInstance().getUserId();
        if (logonUserID != null && logonUserID.longValue() == userId.longValue()) {// 展示自己的个人信息

            // 编辑按钮
            if (this.headerRightLayout != null) {
                headerRightLayout.setVisibility(View.VISIBLE);
            }

            careButton.setVisibility(View.GONE);
            if (bottomLine != null) {
                bottomLine.setVisibility(View.GONE);
            }
            if (chatLayout != null) {
                chatLayout.setVisibility(View.GONE);
            }
            // Own page: with the follow and chat bar hidden, the pager's bottom margin drops to 0
            // so the content reaches the screen bottom. Fresh LayoutParams are created if none are
            // set.
            if (viewPager != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                layoutParams.bottomMargin = 0;
                viewPager.setLayoutParams(layoutParams);
            }

            // isSelf must be set before setupTabs runs below, because it chooses the "我的" or "TA的"
            // tab titles and is passed to DailyFragment.
            this.isSelf = true;

            // 先显示缓存的访客列表
            this.loadCachedPage();

        } else {
            // 编辑按钮
            if (this.headerRightLayout != null) {
                headerRightLayout.setVisibility(View.INVISIBLE);
            }

            careButton.setVisibility(View.VISIBLE);
            if (bottomLine != null) {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (chatLayout != null) {
                chatLayout.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Other user's page: a 46dp bottom margin keeps the pager clear of the visible
                // follow/chat bar.
                layoutParams.bottomMargin = DensityUtils.dip2px(this, 46.0f);
                viewPager.setLayoutParams(layoutParams);
            }

            this.isSelf = false;

            //记录访客行为
            this.loadVisitors(userId);
        }

        // When the id is unchanged, the visibility setup and visit recording above still run, but
        // the tabs and profile data are not rebuilt.
        if (this.userId != null && this.userId.longValue() == userId.longValue()) {
            return;
        }

        this.userId = userId;// 这个值会在onSaveInstanceState()方法中被赋值到outState中
        this.userExtend = null; // 如果id变了，说明是新的userExend
        // Placeholder texts clear the previous user's name and counts until bindUserInfo fills
        // them in.
        this.nameView.setText("");
        this.fansView.setText("粉丝 0");
        this.careView.setText("关注 0");
        this.firstLoad = true;

        // New fragments are created for the new userId, and the tab titles depend on isSelf.
        this.setupTabs();

        // A currentItem above 1 selects the tab of that index (2 is 每日一画). The default of 1
        // leaves the pager on its first tab.
        if (this.currentItem > 1) {
            this.viewPager.setCurrentItem(this.currentItem);
        }

        // 立即去服务器加载用户信息
        this.loadUserInfo(EXD_REQ_CODE);

        // 刷新页面数据
        this.onRefresh();
    }

    /**
     * Shows the cached visitor list first. Cache id 1030 matches the key returned by cacheData for
     * USER_VISIT_REQ, and 60 * 60 * 1000L is 3,600,000 ms, which is one hour. The result is
     * delivered with USER_VISIT_REQ, so httpReqSuccess passes it to showVisitors.
     */
    private void loadCachedPage() {
        Type token = new VisitorListTypeToken(this).getType();
        showViewWithCache(false, 1030, 60 * 60 * 1000L, token, USER_VISIT_REQ, new UserIndexRefreshCallback(this, token));
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(int reqCode) {
        // Posts the current userId to GET_INFOV3. The response is parsed with the
        // UserIndexExdToken type and returns through httpReqSuccess tagged with the caller's
        // reqCode.
        Type token = new UserIndexExdToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        this.doPost(false, ReqApi.GroupApi.GET_INFOV3, params, token, reqCode);
    }

    /**
     * Stores the URL as the avatar view's tag, then loads it with a UserIndexImageCallback.
     */
    private void loadAvatar(String url) {
        logoView.setTag(url);
        ImageLoader.loadImageWithCallbackDefault(logoView, url, new UserIndexImageCallback(this));
    }

    /**
     * Titles and fragments are added in the same order (posts, questions, daily), because the
     * adapter pairs them by position.
     */
    private void setupTabs() {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (this.isSelf) {
            titles.add("我的帖子");
            titles.add("我的问题");
        } else {
            titles.add("TA的帖子");
            titles.add("TA的问题");
        }
        titles.add("每日一画");

        this.postFragment = PostListFragment.newInstance(this.userId);
        this.topicFragment = QaIndexFragment.newInstance(this.userId);
        this.dailyFragment = DailyFragment.newInstance(this.userId, this.isSelf);
        fragments.add(postFragment);
        fragments.add(topicFragment);
        fragments.add(dailyFragment);

        // 不能每次都new一个对象
        if (this.tabAdapter == null) {
            this.tabAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            this.tabAdapter.setFragments(fragments);
        }

        // 设置标签
        this.tabAdapter.setTitles(titles);

        // Setting the adapter again and rebinding the indicator makes the pager and tab strip show
        // the new fragment list.
        this.viewPager.setAdapter(this.tabAdapter);
        this.tabIndicator.setViewPager(this.viewPager);
    }

    /**
     * The label and the selected state of the button always change together. Selected means the
     * user is already followed.
     */
    final void updateCareButton(boolean isCare) {
        if (isCare) {
            careButton.setText("已关注");
            careButton.setSelected(true);
        } else {
            careButton.setText("+ 关注");
            careButton.setSelected(false);
        }
    }

    /**
     * Returns true for every view handled here, even when a guard stops the action, so those
     * clicks never fall through. Returns false only for views not listed.
     */
    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance to consume the click.
        if (super.onClick(v)) return true;

        int vid = v.getId();

        // 编辑个人信息
        if (vid == R.id.rightView || vid == R.id.right_layout || vid == R.id.header_user_index_edit) {
            AnalyticsHelper.trackEvent("app_user_index_onclick", "个人信息编辑");
            Intent intent = new Intent(this, ProfileActivity.class);
            this.startActivity(intent);
            return true;
        }

        // 查看头像大图
        if (vid == R.id.logo) {
            if (this.userExtend == null) {
                return true;
            }

            String logo = this.userExtend.getLogo();
            if (logo == null || logo.length() == 0) {
                return true;
            }

            AnalyticsHelper.trackEvent("app_user_index_onclick", "头像");

            Intent intent = new Intent(this, ImagesShowActivity.class);
            intent.putExtra("imgUrl", logo);
            this.startActivity(intent);
            return true;
        }

        // 粉丝和关注
        if (vid == R.id.fans) {
            // Opens the fans list only when the loaded profile reports at least one fan. Before
            // bindUserInfo succeeds, userExtend is null and the click does nothing.
            if (this.userExtend != null && this.userExtend.getBeNoticedNum() != null && this.userExtend.getBeNoticedNum().intValue() >= 1) {
                // 粉丝
                AnalyticsHelper.trackEvent("app_user_index_onclick", "粉丝");
                Intent intent = new Intent(this, UserIndexCareAndFansActivity.class);
                intent.putExtra("userID", this.userId.toString());
                this.startActivity(intent);
            }
            return true;
        }
        if (vid == R.id.care) {
            if (this.userExtend != null && this.userExtend.getAttentionNum() != null && this.userExtend.getAttentionNum() >= 1) {
                // 关注
                AnalyticsHelper.trackEvent("app_user_index_onclick", "关注");
                Intent intent = new Intent(this, UserIndexCareAndFansActivity.class);
                intent.putExtra("userID", "" + this.userId);
                this.startActivity(intent);
            }
            return true;
        }

        // 私信
        if (vid == R.id.chatLayout) {
            // Chat requires a logged-in user who is not the profile owner. Both checks return
            // early without any feedback to the user.
            Long logonUserId = YksUserBaseModel.getInstance().getUserId();
            if (logonUserId == null) {
                return true;// 未登录不能进入私信
            }
            if (logonUserId.longValue() == this.userId.longValue()) {
                return true;// 不能跟自己私信
            }

            // The chat is started only through NimLoginManager.forceLogin, which is handed a
            // UserIndexChatStarter bound to this activity.
            NimLoginManager.forceLogin(new UserIndexChatStarter(this));
            return true;
        }

        // 勋章墙
        if (vid == R.id.medalWallLayout) {
            // Needs loaded profile data with a non-null user id, which is passed as a string to
            // YksLinkRouter.openShareUrl.
            if (this.userExtend == null || this.userExtend.getUserID() == null) {
                return true;
            }
            YksLinkRouter.openShareUrl(this.userExtend.getUserID().toString());
            return true;
        }

        return false;
    }


    /**
     * 已登录时记录一次对该用户主页的访问
     */
    private void loadVisitors(Long userId) {
        // Sends VISIT_ADD only for a logged-in viewer. A logged-out visit is not recorded.
        boolean isLogined = ((BaoMingApp) this.getApplication()).isLoggedIn();
        if (!isLogined) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // A null type token and request code 0 are used. Code 0 matches none of the branches in
        // httpReqSuccess, so the response is ignored there.
        this.doPost(false, ReqApi.GroupApi.VISIT_ADD, params, null, 0);
    }

    /**
     * An empty visitor list shows the no-visitor tip and hides the visitor row, and a non-empty
     * one does the reverse. A null result or null datas leaves both views as they are.
     */
    private void showVisitors(RespDataBase result) {
        if (result == null || result.getDatas() == null) return;
        List data = ((ListObj) result.getDatas()).getList();
        if (ListUtils.isEmpty(data)) {
            noVisitorTip.setVisibility(View.VISIBLE);
            visitorsLayout.setVisibility(View.GONE);
            return;
        }

        noVisitorTip.setVisibility(View.GONE);
        visitorsLayout.setVisibility(View.VISIBLE);
        // The adapter is created once and then given new data on later calls, so the RecyclerView
        // keeps the same adapter instance.
        if (visitorAdapter == null) {
            visitorAdapter = new VisitorAdapter(this, data);
            visitorRecycler.setAdapter(visitorAdapter);
        } else {
            visitorAdapter.setData(data);
        }
    }

    /**
     * Follow or unfollow failures show a toast, put the button back to its state before the
     * action, and enable it again. Any other request code shows the message in a dialog with a
     * UserIndexFinishTask.
     */
    @Override
    public boolean httpReqDataError(int reqCode, String status, String msg) {
        if (reqCode == USER_CARE_REQ) {// 关注和取关请求失败时解除按钮的禁用状态
            DialogUtils.showToast("关注失败");
            this.updateCareButton(false);
            this.careButton.setEnabled(true);
            return false;
        }
        if (reqCode == USER_UCARE_REQ) {
            DialogUtils.showToast("取消关注失败");
            this.updateCareButton(true);
            this.careButton.setEnabled(true);
            return false;
        }

        // This covers failed profile loads as well, since EXD_REQ_CODE and EXD_RELOAD_REQ have no
        // branch of their own.
        DialogUtils.showDialog(msg, new UserIndexFinishTask(this));
        return false;
    }

    /**
     * Same follow/unfollow recovery as httpReqDataError, with the error message added to the
     * toast. All other codes go to the base class.
     */
    @Override
    public boolean httpReqError(int reqCode, String msg) {
        if (reqCode == USER_CARE_REQ) {// 关注和取关请求失败时解除按钮的禁用状态
            DialogUtils.showToast("关注失败MSG:" + msg);
            this.updateCareButton(false);
            this.careButton.setEnabled(true);
            return false;
        }
        if (reqCode == USER_UCARE_REQ) {
            DialogUtils.showToast("取消关注失败MSG:" + msg);
            this.updateCareButton(true);
            this.careButton.setEnabled(true);
            return false;
        }

        return super.httpReqError(reqCode, msg);
    }

    /**
     * Routes each result by its request code. Codes with no branch, such as the 0 used by
     * loadVisitors, fall through with no effect.
     */
    @Override
    public void httpReqSuccess(RespDataBase t, boolean isAsync, int reqCode) {
        if (reqCode == EXD_REQ_CODE || reqCode == EXD_RELOAD_REQ) {
            this.bindUserInfo(t, reqCode);
            return;
        }

        if (reqCode == USER_CARE_REQ || reqCode == USER_UCARE_REQ) {
            this.careButton.setEnabled(true);

            // 标记相关页面需要刷新
            BaoMingApp app = (BaoMingApp) this.getApplication();
            // Flags the pages that show follow relations for refresh, including this one, so the
            // next onResume calls loadUserInfo again.
            app.markRefresh(MyIndexFragment.class);
            app.markRefresh(UserIndexFansActivity.class);
            app.markRefresh(GroupAttentionActivity.class);
            app.markRefresh(UserCareFragment.class);
            app.markRefresh(QuestionListFragment.class);
            app.markRefresh(UserIndexActivity.class);

            // 更新自身粉丝个数
            String fansStr = this.fansView.getText().toString().trim().substring(2);
            // The count is read back from the label: "粉丝 12" becomes " 12" after substring(2),
            // then "12" after trim, then 12. If parsing fails, the count stays 0.
            fansStr = fansStr.trim();
            int fansNum = 0;
            try {
                fansNum = Integer.parseInt(fansStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // UserInfoCache.adjustFansNum is called with true after a follow and false after an
            // unfollow, and its result is shown as the new count.
            if (reqCode == USER_CARE_REQ) {
                fansNum = UserInfoCache.getInstance().adjustFansNum(fansNum, true);
            } else if (reqCode == USER_UCARE_REQ) {
                fansNum = UserInfoCache.getInstance().adjustFansNum(fansNum, false);
            }
            this.fansView.setText("粉丝 " + fansNum);
            return;
        }

        // Visitor lists arrive here from both the cache and the network under USER_VISIT_REQ.
        if (reqCode == USER_VISIT_REQ) {
            this.showVisitors(t);
            return;
        }
    }

    /**
     * Only the visitor list is cached, under key 1030, which is the same id loadCachedPage reads.
     * Every other request returns null.
     */
    @Override
    public YksCacheKey cacheData(Map<String, Object> requestParams, int reqCode) {
        if (reqCode == USER_VISIT_REQ) {
            return new YksCacheKey(1030);
        }

        return null;
    }

    /**
     * Provides the current userId under "userID" as this page's parameters.
     */
    @Override
    public Map<String, Object> getPageParams() {
        return new YksHashMap().put("userID", this.userId);
    }

    /**
     * 获取排版的个人用户信息
     */
    @SuppressWarnings("unchecked")
    private void bindUserInfo(RespDataBase<UserExdResp> result, int reqCode) {
        // Returns without changing the UI if the response, its datas, or the contained
        // UserExtendDO is null.
        if (result == null || result.getDatas() == null) {
            return;
        }

        this.userExtend = result.getDatas().getObj();
        if (this.userExtend == null) {
            return;
        }

        // 改变关注按钮的状态
        Integer flag = this.userExtend.getAttendFLag();
        // An attend flag of 2 or 3 shows the button as already followed, and any other value shows
        // "+ 关注".
        if (flag.equals(2) || flag.equals(3)) {
            this.updateCareButton(true);
        } else {
            this.updateCareButton(false);
        }

        // 名字、头像区域
        PostInfo cell = new PostInfo();
        // The profile is wrapped in a PostInfo so PostHelper.bindPostHeader can fill the logo,
        // VIP, name, flag and school views as it does for a post header.
        cell.setUserExtendInfo(this.userExtend);
        PostHelper.bindPostHeader(false, false, logoView, vipView, nameView, userFlagView, schoolNameView, cell);

        // 加载头像图片
        if (reqCode == EXD_REQ_CODE) {
            // Only EXD_REQ_CODE reloads the avatar and festival icon. EXD_RELOAD_REQ updates the
            // text fields only.
            String imageUrl = this.userExtend.getLogo();
            // A logo URL that is null or shorter than 3 characters after trimming, such as "" or "
            // a ", shows the default avatar instead of being loaded.
            if (imageUrl == null || imageUrl.trim().length() < 3) {
                logoView.setImageResource(R.mipmap.ic_default_avatar);
            } else {
                this.loadAvatar(imageUrl);
            }

            // 节日图标
            String festivalUrl = this.userExtend.getUserLogo();
            // ImageLoader.loadImageOrHide is given the festival logo view and the URL from
            // getUserLogo.
            ImageLoader.loadImageOrHide(festivalLogoView, festivalUrl);
        }

        // A blank signature is replaced with a fixed prompt text, and both cases keep the "签名："
        // prefix.
        String sign = this.userExtend.getRemark();
        if (StringUtils.isNotBlank(sign)) {
            signView.setText("签名：" + sign);
        } else {
            signView.setText("签名：写一句话吧，让TA陪你度过每一个难熬的日子。");
        }

        fansView.setText("粉丝 " + this.userExtend.getBeNoticedNum());
        careView.setText("关注 " + this.userExtend.getAttentionNum());

        // The gaokao view is hidden when the value is blank and shown with that text otherwise.
        if (StringUtils.isBlank(this.userExtend.getGaoKaoSF())) {
            gaoKaoView.setVisibility(View.GONE);
        } else {
            gaoKaoView.setVisibility(View.VISIBLE);
            gaoKaoView.setText(this.userExtend.getGaoKaoSF());
        }

        // A null sex hides the icon. "男" shows the male icon, and any other non-null value shows
        // the female icon.
        if (this.userExtend.getSex() != null) {
            sexView.setVisibility(View.VISIBLE);
            if ("男".equals(this.userExtend.getSex())) {
                sexView.setImageResource(R.mipmap.ic_male);
            } else {
                sexView.setImageResource(R.mipmap.ic_female);
            }
        } else {
            sexView.setVisibility(View.GONE);
        }


        // An empty or null credential list hides the medal wall and its divider line.
        List<CredentialsInfo> list = this.userExtend.getCredentialsList();
        if (ListUtils.isEmpty(list)) {
            medalWallLayout.setVisibility(View.GONE);
            medalWallLineView.setVisibility(View.GONE);
        } else {
            medalWallLayout.setVisibility(View.VISIBLE);
            medalWallLineView.setVisibility(View.VISIBLE);
            // Up to four credential slots are used. With n credentials, slots 1 to n are shown and
            // the rest are hidden, and credentials beyond the fourth are not shown.
            if (list.size() >= 4) {
                medal11Layout.setVisibility(View.VISIBLE);
                medal12Layout.setVisibility(View.VISIBLE);
                medal13Layout.setVisibility(View.VISIBLE);
                medal14Layout.setVisibility(View.VISIBLE);
                bindCredential(schoolLogo1View, schoolNameView1, list.get(0));
                bindCredential(schoolLogo2View, schoolNameView2, list.get(1));
                bindCredential(schoolLogo3View, schoolNameView3, list.get(2));
                bindCredential(schoolLogo4View, schoolName4View, list.get(3));
            } else if (list.size() == 3) {
                medal11Layout.setVisibility(View.VISIBLE);
                medal12Layout.setVisibility(View.VISIBLE);
                medal13Layout.setVisibility(View.VISIBLE);
                medal14Layout.setVisibility(View.GONE);
                bindCredential(schoolLogo1View, schoolNameView1, list.get(0));
                bindCredential(schoolLogo2View, schoolNameView2, list.get(1));
                bindCredential(schoolLogo3View, schoolNameView3, list.get(2));

            } else if (list.size() == 2) {
                medal11Layout.setVisibility(View.VISIBLE);
                medal12Layout.setVisibility(View.VISIBLE);
                medal13Layout.setVisibility(View.GONE);
                medal14Layout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) medalWallLayout.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // With exactly two credentials, the medal wall gets 30dp of left and right
                // padding.
                int p = DensityUtils.dip2px(this, 30.0f);
                medalWallLayout.setPadding(p, 0, p, 0);
                bindCredential(schoolLogo1View, schoolNameView1, list.get(0));
                bindCredential(schoolLogo2View, schoolNameView2, list.get(1));

            } else if (list.size() == 1) {
                medal11Layout.setVisibility(View.VISIBLE);
                medal12Layout.setVisibility(View.GONE);
                medal13Layout.setVisibility(View.GONE);
                medal14Layout.setVisibility(View.GONE);
                bindCredential(schoolLogo1View, schoolNameView1, list.get(0));
            }
        }

        // 改变标志，说明此时UI已经加载成功了
        if (this.firstLoad) {
            // The flag is cleared after the first successful bind.
            this.firstLoad = false;
        }
    }

    /**
     * A null credential is skipped. A blank logo or school name leaves that view as it was, so it
     * can still show what an earlier bind put there.
     */
    private void bindCredential(ImageView logoView, TextView nameView, CredentialsInfo credentialsInfo) {
        if (credentialsInfo == null) {
            return;
        }

        if (StringUtils.isNotBlank(credentialsInfo.getSchoolLogo())) {
            ImageLoader.loadImageW120(logoView, credentialsInfo.getSchoolLogo());
        }

        if (StringUtils.isNotBlank(credentialsInfo.getSchoolName())) {
            nameView.setText(credentialsInfo.getSchoolName());
        }
    }
}

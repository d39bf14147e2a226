/*
 * Builds a follow page that depends on login state: logged-out users see a sign-in tip above a
 * list of users to follow, while logged-in users see up to five followed-user avatars above a
 * paged feed of posts. updateLoginState picks the mode and sends the first request. initView
 * handles every response by request code: 4001 for followed users, 4002 for post pages, 4003 for
 * users to follow and 4004 for a follow action. Several of these branches send the next request
 * themselves. The visibility of the no-login and no-care tip layouts doubles as the mode flag that
 * onRefresh and onLoadMore read, and pageInfo keeps the last post page so load-more can continue
 * from it. Following a user re-runs updateLoginState, so the page rebuilds starting from the
 * followed-user request.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.act.user.UserIndexCareActivity;
import cn.seltenix.app.adapter.discover.UserCareAdapter;
import cn.seltenix.app.adapter.groups.UserExtendAdapter;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.model.user.UserCareInfo;
import cn.seltenix.app.model.user.UserCareResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionPageFragment extends BaseFragment implements UserCareAdapter.OnAttendClickListener, XRecyclerView.LoadingListener {

    @Override
    public String getPageName() {
        return "关注";
    }

    /**
     * Page info from the latest 4002 response. When it is null, the next post request starts at
     * page one and its response replaces the feed; onRefresh clears it.
     */
    private PageInfo pageInfo;

    private XRecyclerView recyclerView;
    /**
     * Adapter for the list of users to follow, filled from 4003 responses. This fragment is its
     * follow-click listener, and every 4003 response builds a new one.
     */
    private UserExtendAdapter userCareAdapter;
    /**
     * Adapter for the post feed. The first non-empty 4002 response creates it, later pages reuse
     * it, and onReload clears it.
     */
    private GroupPostAdapter hotPostAdapter;
    private View headerTitleLayout;

    /**
     * Strip of five followed-user slots, shown only in logged-in mode. Each slot has the layout,
     * avatar, badge and name views declared below.
     */
    private View userLayout;
    private View user1Layout;
    private View user2Layout;
    private View user3Layout;
    private View user4Layout;
    private View user5Layout;
    private ImageView user1Logo;
    private ImageView user2Logo;
    private ImageView user3Logo;
    private ImageView user4Logo;
    private ImageView user5Logo;
    private ImageView user1Vip;
    private ImageView user2Vip;
    private ImageView user3Vip;
    private ImageView user4Vip;
    private ImageView user5Vip;
    private TextView user1Name;
    private TextView user2Name;
    private TextView user3Name;
    private TextView user4Name;
    private TextView user5Name;

    /**
     * Tip shown to logged-out users. onRefresh and onLoadMore treat its visibility as the
     * logged-out flag.
     */
    private View noLoginTipLayout;
    private TextView noLoginTipView;
    /**
     * Tip shown when a logged-in user follows nobody. Its visibility is likewise read as the
     * no-follows flag.
     */
    private View noCareTipLayout;

    private TextView noCareTipView;

    /**
     * Called from onResume, so every resume finds the views again, rebuilds the tip text and
     * re-requests data for the current login state. The adapters are kept, so the returning
     * responses can reuse them.
     */
    public void loadPageData() {
        initViews();
        updateLoginState();
    }

    /**
     * Looks up every view the page uses and styles the two tip strings. It must run before
     * updateLoginState, which sets these fields' visibility.
     */
    private void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // This fragment receives the recycler's pull-to-refresh and load-more callbacks.
        recyclerView.setLoadingListener(this);

        userLayout = findView(R.id.userLayout);
        user1Layout = findView(R.id.user1Layout);
        user2Layout = findView(R.id.user2Layout);
        user3Layout = findView(R.id.user3Layout);
        user4Layout = findView(R.id.user4Layout);
        user5Layout = findView(R.id.user5Layout);
        user1Logo = (ImageView) findView(R.id.user1Logo);
        user2Logo = (ImageView) findView(R.id.user2Logo);
        user3Logo = (ImageView) findView(R.id.user3Logo);
        user4Logo = (ImageView) findView(R.id.user4Logo);
        user5Logo = (ImageView) findView(R.id.user5Logo);
        user1Vip = (ImageView) findView(R.id.user1Vip);
        user2Vip = (ImageView) findView(R.id.user2Vip);
        user3Vip = (ImageView) findView(R.id.user3Vip);
        user4Vip = (ImageView) findView(R.id.user4Vip);
        user5Vip = (ImageView) findView(R.id.user5Vip);
        user1Name = (TextView) findView(R.id.user1Name);
        user2Name = (TextView) findView(R.id.user2Name);
        user3Name = (TextView) findView(R.id.user3Name);
        user4Name = (TextView) findView(R.id.user4Name);
        user5Name = (TextView) findView(R.id.user5Name);

        headerTitleLayout = findView(R.id.headerTitleLayout);

        noLoginTipLayout = findView(R.id.noLoginTipLayout);
        noLoginTipView = (TextView) findView(R.id.noLoginTip);
        // The no-login tip is styled by fixed character ranges: 0–5 are black at 16dp, 6–18 are
        // gray at 13dp, and 15–17 get the theme color, set last over part of the gray range. The
        // string resource must be at least 18 characters long, or setSpan throws.
        String tipStr = getResources().getString(R.string.attention_no_login_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(tipStr);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置了指定位置字体颜色
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray89)), 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置了指定位置字体颜色
        builder.setSpan(new AbsoluteSizeSpan(13, true), 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置了指定位置字体颜色
        noLoginTipView.setText(builder);

        noCareTipLayout = findView(R.id.noCareTipLayout);
        noCareTipView = (TextView) findView(R.id.noCareTip);
        // The first six characters are drawn at 16dp and the rest at 13dp, so this resource needs
        // at least six characters.
        String noCareTipStr = getResources().getString(R.string.attention_no_care_tip);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(noCareTipStr);
        builder1.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new AbsoluteSizeSpan(13, true), 6, noCareTipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noCareTipView.setText(builder1);
    }

    /**
     * Only a non-null app that reports logged-out takes the logged-out branch. A null app falls
     * into the logged-in branch.
     */
    private void updateLoginState() {
        BaoMingApp app = AppUtils.getApp();
        if (app != null && !app.isLogin()) {
            userLayout.setVisibility(View.GONE);
            noLoginTipLayout.setVisibility(View.VISIBLE);
            noCareTipLayout.setVisibility(View.GONE);
            headerTitleLayout.setVisibility(View.VISIBLE);
            // 未登录，加载用户列表
            loadUserExtend();
        }
        else {
            userLayout.setVisibility(View.VISIBLE);
            noLoginTipLayout.setVisibility(View.GONE);
            noCareTipLayout.setVisibility(View.GONE);
            headerTitleLayout.setVisibility(View.GONE);
            // The post feed is not requested here. It starts only after the 4001 response shows at
            // least one followed user.
            loadUserCares();
        }
    }

    /** 加载关注用户列表 */
    private void loadUserCares() {
        Type loginType = new TypeToken<RespDataBase<UserCareResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        // Six entries are requested for five slots. A sixth entry lets renderUserCares turn the
        // last slot into a "more" link.
        params.put("pageSize", 6);
        // The response arrives in initView as request code 4003's sibling 4001, handled by the
        // followed-users branch.
        requestAsyncWithProgress(false, ReqApi.GroupApi.USER_CARE_LIST, params, loginType, 4001);
    }

    /** 加载用户列表 */
    private void loadUserExtend() {
        Type loginType = new TypeToken<RespDataBase<UserExtendResp>>() {
        }.getType();
        // No parameters are sent. The response arrives in initView as request code 4003.
        requestAsyncWithProgress(false, ReqApi.GroupApi.USER_EXTEND_LIST, null, loginType, 4003);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A reused rootView is first detached
        // from its old parent, because a view that still has a parent cannot be added to a new
        // one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_attention_page, null);
            initViews();
            updateLoginState();
        }
        else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * A null response or null data skips its branch without any UI change, except 4003, which
     * still ends both recycler indicators.
     */
    @Override
    public void initView(RespDataBase respBean, boolean hasInCache, int reqCode) {
        if (reqCode == 4001) { // 先加载关注数据
            if (respBean != null && respBean.getDatas() != null) {
                UserCareResp dataResp = (UserCareResp) respBean.getDatas();
                List<UserCareInfo> cares = dataResp.getList();
                if (cares != null && cares.size() != 0) {
                    // The avatars are drawn first. onRefresh then clears pageInfo and, because
                    // neither tip is visible, requests the first post page.
                    renderUserCares(cares);
                    onRefresh();
                }
                else { // 未关注任何用户时，加载用户列表
                    // Showing the no-care tip also flips the mode flag, so later refreshes reload
                    // the users-to-follow list instead of posts.
                    userLayout.setVisibility(View.GONE);
                    noLoginTipLayout.setVisibility(View.GONE);
                    noCareTipLayout.setVisibility(View.VISIBLE);
                    headerTitleLayout.setVisibility(View.VISIBLE);
                    loadUserExtend();
                }
            }
        } else if(reqCode == 4002){ // 再加载帖子分页数据
            if (respBean != null && respBean.getDatas() != null) {
                PostResp dataResp = (PostResp) respBean.getDatas();
                // pageInfo is replaced on every post response. It decides below whether the data
                // replaces the list or extends it.
                pageInfo = ((PostResp) respBean.getDatas()).getPage();
                List<PostInfo> postInfoList = dataResp.getList();
                if (postInfoList != null && postInfoList.size() != 0) {
                    // There are three cases. The first non-empty response creates the adapter. A
                    // later first page, or one without page info, replaces the data and scrolls to
                    // the top. Any other page is appended.
                    if (hotPostAdapter == null) {
                        hotPostAdapter = new GroupPostAdapter(AppUtils.getContext(), postInfoList, GroupPostType.HOT, true, true, true);
                        recyclerView.setAdapter(hotPostAdapter);
                    } else if (pageInfo == null || pageInfo.isFirstPage()) {
                        hotPostAdapter.setData(postInfoList);
                        recyclerView.setAdapter(hotPostAdapter);
                        recyclerView.smoothScrollToPosition(0);
                    } else {
                        hotPostAdapter.addData(postInfoList);
                    }
                    // The refresh indicator is ended when pageInfo is missing or is the first
                    // page. Otherwise the load-more indicator is ended.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // Load-more stays enabled only when the response reports a next page. A
                    // missing pageInfo turns it off.
                    if (pageInfo != null && pageInfo.hasNextPage()) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                } else {
                    // An empty first page builds a new adapter holding one synthesized PostInfo of
                    // post type 6, then turns off load-more and hides its footer. An empty later
                    // page only ends loading and turns off load-more.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        PostInfo postInfo = new PostInfo();
                        postInfo.setPostType(6);
                        if (postInfoList == null) {
                            postInfoList = new ArrayList<PostInfo>();
                        }
                        postInfoList.add(postInfo);
                        hotPostAdapter = new GroupPostAdapter(AppUtils.getContext(), postInfoList, GroupPostType.HOT, true, true, true);
                        recyclerView.setAdapter(hotPostAdapter);
                        recyclerView.refreshComplete();
                        recyclerView.setNoMore(true);
                        recyclerView.hideNoMore(true);
                    }
                    else {
                        recyclerView.loadMoreComplete();
                        recyclerView.setNoMore(true);
                        recyclerView.hideNoMore(true);
                    }
                }
            }
        } else if (reqCode == 4003) { // 加载用户列表
            if (respBean != null && respBean.getDatas() != null) {
                UserExtendResp dataResp = (UserExtendResp) respBean.getDatas();
                List<UserExtendDO> listData = dataResp.getList();
                // An empty or missing list is replaced by one UserExtendDO with layout 0, so the
                // adapter always receives a non-empty list.
                if (listData == null || listData.size() == 0) {
                    listData = new ArrayList<UserExtendDO>();
                    UserExtendDO extendDO = new UserExtendDO();
                    extendDO.setLayout(0);
                    listData.add(extendDO);
                }
                // The users-to-follow list comes from a single request, so load-more is turned
                // off.
                recyclerView.setNoMore(true);
                // Both branches build a new adapter and attach it. Each 4003 response therefore
                // replaces whatever the recycler showed, including the post feed.
                if (userCareAdapter == null) {
                    userCareAdapter = new UserExtendAdapter(AppUtils.getContext(), listData);
                    userCareAdapter.setOnAttendClickListener(this);
                    recyclerView.setAdapter(userCareAdapter);
                } else {
                    userCareAdapter = new UserExtendAdapter(AppUtils.getContext(), listData);
                    userCareAdapter.setOnAttendClickListener(this);
                    recyclerView.setAdapter(userCareAdapter);
                }
            }
            // Both indicators are ended whether or not data arrived.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        } else if (reqCode == 4004) {
            // The server's message is shown. updateLoginState then re-requests followed users, so
            // a first follow moves the page out of no-care mode.
            DialogUtils.showToast(respBean.getMessage());
            updateLoginState();
        }
    }

    /** 更新已关注对的用户UI状态 */
    private void renderUserCares(List<UserCareInfo> cares) {
        // Fills the five avatar slots from the first entries of cares. For example, 3 entries fill
        // slots 1–3 and leave 4–5 invisible, exactly 5 fill every slot, and 6 or more fill slots
        // 1–4 and turn slot 5 into a "more" link.
        if (cares == null || cares.size() == 0) {
            return;
        }
        // Every slot is hidden first, and INVISIBLE keeps its space. This stops slots from an
        // earlier render from lingering. An entry that is null or has no UserExtendDO leaves its
        // slot hidden.
        user1Layout.setVisibility(View.INVISIBLE);
        user2Layout.setVisibility(View.INVISIBLE);
        user3Layout.setVisibility(View.INVISIBLE);
        user4Layout.setVisibility(View.INVISIBLE);
        user5Layout.setVisibility(View.INVISIBLE);
        if (cares.size() > 0) {
            // The entry is final so the click listener can capture it. A click opens that user's
            // home page with their userID.
            final UserCareInfo care1 = cares.get(0);
            if (care1 != null && care1.getUserExtendDO() != null) {
                user1Layout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(user1Logo, care1.getLogo());
                Integer identifyFlag = care1.getUserExtendDO().getIdentifyFlag();
                // The badge shows only for an identifyFlag of exactly 1. A null flag or any other
                // value hides it.
                if (identifyFlag != null && identifyFlag.intValue() == 1) { // v认证
                    user1Vip.setVisibility(View.VISIBLE);
                } else {
                    user1Vip.setVisibility(View.GONE);
                }
                user1Name.setText(care1.getUserExtendDO().getNickName());
                user1Layout.setOnClickListener(new View.OnClickListener() { // 用户首页
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppUtils.getContext(), UserIndexActivity.class);
                        intent.putExtra("userID", care1.getUserExtendDO().getUserID());
                        AppUtils.startActivity(intent);
                    }
                });
            }
        }
        if (cares.size() > 1) {
            final UserCareInfo care2 = cares.get(1);
            if (care2 != null && care2.getUserExtendDO() != null) {
                user2Layout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(user2Logo, care2.getLogo());
                Integer identifyFlag = care2.getUserExtendDO().getIdentifyFlag();
                if (identifyFlag != null && identifyFlag.intValue() == 1) { // v认证
                    user2Vip.setVisibility(View.VISIBLE);
                } else {
                    user2Vip.setVisibility(View.GONE);
                }
                user2Name.setText(care2.getUserExtendDO().getNickName());
                user2Layout.setOnClickListener(new View.OnClickListener() { // 用户首页
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppUtils.getContext(), UserIndexActivity.class);
                        intent.putExtra("userID", care2.getUserExtendDO().getUserID());
                        AppUtils.startActivity(intent);
                    }
                });
            }
        }
        if (cares.size() > 2) {
            final UserCareInfo care3 = cares.get(2);
            if (care3 != null && care3.getUserExtendDO() != null) {
                user3Layout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(user3Logo, care3.getLogo());
                Integer identifyFlag = care3.getUserExtendDO().getIdentifyFlag();
                if (identifyFlag != null && identifyFlag.intValue() == 1) { // v认证
                    user3Vip.setVisibility(View.VISIBLE);
                } else {
                    user3Vip.setVisibility(View.GONE);
                }
                user3Name.setText(care3.getUserExtendDO().getNickName());
                user3Layout.setOnClickListener(new View.OnClickListener() { // 用户首页
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppUtils.getContext(), UserIndexActivity.class);
                        intent.putExtra("userID", care3.getUserExtendDO().getUserID());
                        AppUtils.startActivity(intent);
                    }
                });
            }
        }
        if (cares.size() > 3) {
            final UserCareInfo care4 = cares.get(3);
            if (care4 != null && care4.getUserExtendDO() != null) {
                user4Layout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(user4Logo, care4.getLogo());
                Integer identifyFlag = care4.getUserExtendDO().getIdentifyFlag();
                if (identifyFlag != null && identifyFlag.intValue() == 1) { // v认证
                    user4Vip.setVisibility(View.VISIBLE);
                } else {
                    user4Vip.setVisibility(View.GONE);
                }
                user4Name.setText(care4.getUserExtendDO().getNickName());
                user4Layout.setOnClickListener(new View.OnClickListener() { // 用户首页
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppUtils.getContext(), UserIndexActivity.class);
                        intent.putExtra("userID", care4.getUserExtendDO().getUserID());
                        AppUtils.startActivity(intent);
                    }
                });
            }
        }
        // Slot five shows a followed user only when there are exactly five. With more, the block
        // below takes the slot over.
        if (cares.size() == 5) {
            final UserCareInfo care5 = cares.get(4);
            if (care5 != null && care5.getUserExtendDO() != null) {
                user5Layout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(user5Logo, care5.getLogo());
                Integer identifyFlag = care5.getUserExtendDO().getIdentifyFlag();
                if (identifyFlag != null && identifyFlag.intValue() == 1) { // v认证
                    user5Vip.setVisibility(View.VISIBLE);
                } else {
                    user5Vip.setVisibility(View.GONE);
                }
                user5Name.setText(care5.getUserExtendDO().getNickName());
                user5Layout.setOnClickListener(new View.OnClickListener() { // 用户首页
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppUtils.getContext(), UserIndexActivity.class);
                        intent.putExtra("userID", care5.getUserExtendDO().getUserID());
                        AppUtils.startActivity(intent);
                    }
                });
            }
        }
        // The slot gets a fixed icon and the label "更多", and any earlier listener on it is
        // replaced. A click opens the full follow list for the current user, whose id is read from
        // the stored session value.
        if (cares.size() > 5) {
            user5Layout.setVisibility(View.VISIBLE);
            user5Logo.setImageResource(R.mipmap.ic_more_style_3);
            user5Vip.setVisibility(View.GONE);
            user5Name.setText("更多");
            user5Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = UserSession.getStoredValue("yks_userId");
                    Intent intent = new Intent(AppUtils.getContext(), UserIndexCareActivity.class);
                    intent.putExtra("userID", userId);
                    AppUtils.startActivity(intent);
                }
            });
        }
    }

    /**
     * Both error callbacks only show the message as a toast and return false for every request
     * code.
     */
    @Override
    public boolean httpReqDataError(int reqCode, String resultCode, String errorModal) {
        DialogUtils.showToast(errorModal);
        return false;
    }

    @Override
    public boolean httpReqError(int reqCode, String errorModal) {
        DialogUtils.showToast(errorModal);
        return false;
    }

    @Override
    public void onLoadMore() {
        // In either tip mode there are no posts to page, so the indicator is ended and nothing is
        // requested.
        boolean isNoLogin = (noLoginTipLayout.getVisibility() == View.VISIBLE);
        boolean isNoCare = (noCareTipLayout.getVisibility() == View.VISIBLE);
        if ( isNoLogin || isNoCare) { // 未登录或未关注用户
            recyclerView.loadMoreComplete();
            return;
        }
        Type respType = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        // When pageInfo is set, only lastID is sent, and nothing at all if lastID is null. Without
        // pageInfo, curPage 1 is sent. For example, after onRefresh the first request carries
        // curPage=1, and a later scroll sends the lastID from that response.
        Map<String, Object> params = new HashMap<String, Object>();
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
        } else {
            params.put("curPage", 1);
        }
        // The response is handled in initView as request code 4002.
        requestAsyncWithProgress(false, ReqApi.GroupApi.ATTENTION_POST_LIST, params, respType, 4002);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes the next onLoadMore request page one, and its response replaces
        // the feed rather than extending it.
        pageInfo = null;
        boolean isNoLogin = (noLoginTipLayout.getVisibility() == View.VISIBLE);
        boolean isNoCare = (noCareTipLayout.getVisibility() == View.VISIBLE);
        if ( isNoLogin || isNoCare) { // 未登录或未关注用户
            loadUserExtend();
        } else {
            onLoadMore();
        }
    }

    /**
     * Sends a follow request for the tapped user with its id and nickname. No response type is
     * given, and the result arrives in initView as code 4004.
     */
    @Override
    public void onAttendClick(UserExtendDO userExtendDO) {
        if (userExtendDO != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("toUser", userExtendDO.getUserID());
            params.put("toUserName", userExtendDO.getNickName());
            requestAsyncWithProgress(false, ReqApi.GroupApi.TO_USER, params, null, 4004);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPageData();
    }

    @Override
    public void onReload() {
        hotPostAdapter = null;
        userCareAdapter = null;
        updateLoginState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tap on the no-login tip opens the login screen. The tip view is looked up through the
        // activity's view tree, not through rootView.
        getActivity().findViewById(R.id.noLoginTipLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Also routes a click on the no-login tip to the login screen.
        switch (v.getId()) {
            case R.id.noLoginTipLayout:
                AppUtils.startActivity(LoginActivity.class);
                break;
        }
    }
}

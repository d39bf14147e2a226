/*
 * Shows one user's profile page as a list view, with a header that holds the avatar, a blurred
 * background, follower counts, a signature and a five-slot credential wall, plus two tabs that
 * switch between paged posts and paged dailies. loadIntentData reads the userID extra and compares
 * it with the stored logged-in id to pick the owner or visitor layout. When the id changes, it
 * resets state and requests both the user info and the first page of the current tab. Every
 * network reply comes back through handleResponse and is routed by an integer tag: 1001/1002 user
 * info, 1003/1004 follow and unfollow, 1005 posts, 1006 dailies. pageInfo is paging state shared
 * by both tabs: onRefresh nulls it so the next request asks for page 1, and handleListResult drops
 * the old adapter when it sees it null. loadIntentData writes to views found in initViews, so
 * those fields must be set before it runs.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseFrgActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.my.MyLetterDetailActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.act.other.WebShareActivity;
import cn.seltenix.app.adapter.groups.DailyAdapter;
import cn.seltenix.app.adapter.groups.GroupPostAdapter;
import cn.seltenix.app.config.ApiConstants;
import cn.seltenix.app.config.UserPrefs;
import cn.seltenix.app.event.ProfileUpdateEvent;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.groups.DailyResp;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.model.user.CredentialsInfo;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.BitmapUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.LogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.seltenix.app.utils.PostHelper;

/**
 * Acts as both the post adapter's callback and the list's pull-to-refresh and load-more listener,
 * so list gestures arrive at onRefresh and onLoadMore below.
 */
public class UserIndexActivity1 extends BaseFrgActivity implements GroupPostAdapter.Callback, XXListView.OnListViewListener {
    private static final String TAG = UserIndexActivity1.class.getSimpleName();
    private XXListView listView;
    private List<PostInfo> postList;
    /**
     * Last page reply for whichever tab is showing; null means the next request asks for page 1.
     * Both tabs share it, so a tab switch must go through onRefresh to clear it.
     */
    private PageInfo pageInfo;
    private GroupPostAdapter postAdapter;
    private DailyAdapter dailyAdapter;
    private TextView myPostTab;
    private List<DailyInfo> dailyList;
    private TextView myDrawTab;
    private View titleLayout;
    private ImageView rightImage;
    private View headerView;
    private ImageView headerBg;
    private ImageView logo;
    private View medalWallLayout;
    private View nomedalWallLayout;
    private TextView noMedalText;
    private ImageView logo1;
    private ImageView logo2;
    private ImageView logo3;
    private ImageView logo4;
    private ImageView logo5;
    private View logoBg1Layout;
    private View logoBg2Layout;
    private View logoBg3Layout;
    private View logoBg4Layout;
    private View logoBg5Layout;
    private ImageView vipIcon;
    private TextView nameText;
    private TextView userFlagText;
    private TextView schoolNameText;
    private TextView fansText;
    private TextView careCountText;
    private View bottomLayout;
    private View careLayout;
    private TextView careStateText;
    private ImageView careStateImage;
    private TextView chatText;
    private TextView signText;
    private TextView gaoKaoLineText;
    private TextView gaoKaoText;
    /**
     * Scroll distance in pixels past which the title bar is shown; read from a dimension in
     * bindListeners.
     */
    private int topBannerHeight;
    private View editView;
    /**
     * Id of the profile being shown; replaced only when an intent carries a different id, or
     * filled from saved state when still null.
     */
    private Long userId;
    /**
     * Follow state of the logged-in user toward this profile. It is set from the server's join
     * flag, set at once on follow success, and rolled back in the error handlers. The follow
     * button acts only when it agrees with the button label.
     */
    private boolean isFollowed;
    private int pageIndex = 1;
    /**
     * Set true when a new user is loaded and cleared after the first successful user-info bind.
     */
    private boolean firstLoad = true;
    private String nickName;
    /**
     * Applied to schoolNameText: the first for identified users (flag 1), the second otherwise.
     */
    private int vipNameColor = AppUtils.getColor(R.color.post_vip_color);
    private int defaultNameColor = AppUtils.getColor(R.color.post_sch_default_color);
    private UserExtendDO userExtend;
    private View loadingView;
    /**
     * Sent to the medal wall page as its isShare extra; true only when the viewer owns this
     * profile.
     */
    private boolean isShareable = false;
    /**
     * Chooses between the logged-in user's own daily list and another user's daily list in
     * requestDailies.
     */
    private boolean isOwner = false;
    /**
     * 1 means the posts tab and 2 the dailies tab; onLoadMore treats any value other than 1 as
     * dailies.
     */
    private int currentTab =1;
    /**
     * Passed to each new post adapter through setEnableAction.
     */
    private boolean enableAction = true;

    /**
     * Caches the header's child views. It must run on every freshly inflated header, so these
     * fields point into the header that is actually attached to the list.
     */
    private void initHeaderViews(View headerView) {
        headerBg = (ImageView) headerView.findViewById(R.id.headerBg);
        logo = (ImageView) headerView.findViewById(R.id.logo);
        vipIcon = (ImageView) headerView.findViewById(R.id.vip);
        nameText = (TextView) headerView.findViewById(R.id.name);
        userFlagText = (TextView) headerView.findViewById(R.id.userFlag);
        schoolNameText = (TextView) headerView.findViewById(R.id.schoolName);
        fansText = (TextView) headerView.findViewById(R.id.fans);
        careCountText = (TextView) headerView.findViewById(R.id.care);
        signText = (TextView) headerView.findViewById(R.id.sign);
        gaoKaoLineText = (TextView) headerView.findViewById(R.id.gaoKaoLine);
        gaoKaoText = (TextView) headerView.findViewById(R.id.gaoKao);

        medalWallLayout = headerView.findViewById(R.id.medalWallLayout);
        nomedalWallLayout = headerView.findViewById(R.id.nomedalWallLayout);
        noMedalText = (TextView) headerView.findViewById(R.id.noMedalText);
        logo1 = (ImageView) headerView.findViewById(R.id.logo1);
        logo2 = (ImageView) headerView.findViewById(R.id.logo2);
        logo3 = (ImageView) headerView.findViewById(R.id.logo3);
        logo4 = (ImageView) headerView.findViewById(R.id.logo4);
        logo5 = (ImageView) headerView.findViewById(R.id.logo5);
        logoBg1Layout = headerView.findViewById(R.id.logoBg1Layout);
        logoBg2Layout = headerView.findViewById(R.id.logoBg2Layout);
        logoBg3Layout = headerView.findViewById(R.id.logoBg3Layout);
        logoBg4Layout = headerView.findViewById(R.id.logoBg4Layout);
        logoBg5Layout = headerView.findViewById(R.id.logoBg5Layout);
    }

    /**
     * Fills one credential-wall slot. A null entry hides the slot with INVISIBLE, which keeps its
     * layout space. A non-null entry shows the slot and loads the school logo only when its URL is
     * non-empty; otherwise the slot keeps whatever image it already had.
     */
    private void showCredential(View credentialBgLayout, ImageView credentialImg, CredentialsInfo credentialsInfo) {
        if (credentialsInfo != null) {
            credentialBgLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(credentialsInfo.getSchoolLogo())) {
                ImageLoader.loadImage(credentialImg, credentialsInfo.getSchoolLogo());
            }
        } else {
            credentialBgLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles a page reply for the posts tab (tag 1005) or the dailies tab (tag 1006). A null
     * response or null data leaves the list and the loading view as they were.
     */
    @SuppressWarnings({"unchecked"})
    private void handleListResult(RespDataBase resp, final int tag) {

        if (tag == 1005) {
            if (resp != null && resp.getDatas() != null) {
                // pageInfo is null only right after onRefresh, so the old adapter is dropped and a
                // new one is built and attached below. After a tab switch this replaces the other
                // tab's adapter on the list.
                if (pageInfo == null){
                    postAdapter = null;
                }
                pageInfo = ((PostResp) resp.getDatas()).getPage();
                postList = ((PostResp) resp.getDatas()).getList();

                // The loading view is hidden only once a usable reply arrives.
                loadingView.setVisibility(View.GONE);
                // Posts are prepared on every page, before the empty check.
                postList = ListUtils.preparePosts(postList);
                // An empty or missing post page becomes one blank PostInfo, so the adapter always
                // has at least one row to draw. The daily branch instead uses an empty list.
                if (postList == null || postList.size() == 0){
                    postList = new ArrayList<PostInfo>();
                    PostInfo pTemp = new PostInfo();
                    postList.add(pTemp);
                }
                listView.setVisibility(View.VISIBLE);
                // A new adapter starts from this page. Otherwise a later page is appended and a
                // first page replaces the data, for example a refresh that was answered as page 1.
                if (postAdapter == null) {
                    postAdapter = new GroupPostAdapter(AppUtils.getContext(), postList, false, GroupPostType.OTHER, false);
                    postAdapter.setCallback(this);
                    postAdapter.setEnableAction(enableAction);
                    listView.setAdapter(postAdapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        postAdapter.addData(postList);
                    } else {
                        postAdapter.setData(postList);
                    }
                }
                // stopLoad gets true when a later page finished loading and false when a first
                // page (refresh) finished.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    listView.stopLoad(true);
                } else {
                    listView.stopLoad(false);
                }
                // Load-more stays on only while the server reports a next page; a null page
                // disables it.
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
        } else if (tag == 1006) {
            // Mirrors the posts branch with the daily response, adapter and list.
            if (resp != null && resp.getDatas() != null) {
                if (pageInfo == null){
                    dailyAdapter = null;
                }
                pageInfo = ((DailyResp) resp.getDatas()).getPage();
                dailyList = ((DailyResp) resp.getDatas()).getList();

                loadingView.setVisibility(View.GONE);
                // An empty or missing daily page becomes an empty list, so the header that
                // initViews added to the list stays on screen.
                if (dailyList == null || dailyList.size() == 0){
                    dailyList = new ArrayList<DailyInfo>();
                }
                listView.setVisibility(View.VISIBLE);
                if (dailyAdapter == null) {
                    // Dailies are prepared only when the adapter's data is replaced; appended
                    // pages are added as received.
                    List<DailyInfo> nList = ListUtils.prepareDailies(dailyList);
                    dailyAdapter = new DailyAdapter(AppUtils.getContext(), nList, true);
                    // Creating the daily adapter also reattaches this activity as the list
                    // listener.
                    listView.setXXListViewListener(this);
                    listView.setAdapter(dailyAdapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        dailyAdapter.addData(dailyList);
                    } else {
                        List<DailyInfo> nList = ListUtils.prepareDailies(dailyList);
                        dailyAdapter.setData(nList);
                    }
                }
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    listView.stopLoad(true);
                } else {
                    listView.stopLoad(false);
                }
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
        }
    }

    /**
     * Binds the user-info reply to the header and the follow button. Tag 1001 is a full load that
     * also sets the avatar, background and identified-user styling. Tag 1002 comes from the
     * refresh after a follow change and updates only the text, counts, flags and credential wall.
     */
    private void bindUserInfo(RespDataBase<UserExdResp> resp, final int tag) {
        if (resp != null && resp.getDatas() != null) {
            // Kept for the logo, medal wall and chat handlers in onClick, which ignore taps until
            // it is set.
            userExtend = resp.getDatas().getObj();
            if (userExtend != null) {
                isFollowed = userExtend.getJoin();
                // 更新关注状态UI
                if (isFollowed) {
                    careStateImage.setImageResource(R.mipmap.ic_idx_cared_state);
                    careStateText.setText("已关注");
                } else {
                    careStateImage.setImageResource(R.mipmap.ic_idx_care_state);
                    careStateText.setText("关注");
                }
                PostHelper.showUserFlag(userExtend.getUserFlag(), null, userFlagText,null);
                final String schoolName = userExtend.getSchoolName();
                schoolNameText.setVisibility(View.GONE);
                // Only the full load touches the avatar, so a follow refresh does not reload
                // images.
                if (tag == 1001) {
                    String logoUrl = userExtend.getLogo();
                    // URLs that are null or shorter than three characters after trimming fall back
                    // to the bundled default avatar. For example, " a " trims to "a" of length 1,
                    // so the default is used.
                    if (logoUrl == null || logoUrl.trim().length() < 3) {
                        logo.setImageResource(R.mipmap.ic_default_avatar);
                        // The header background becomes a blurred copy of the default avatar,
                        // matching what loadAvatar does with a downloaded image.
                        Bitmap blurBM = BitmapUtils.blur(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_avatar));
                        headerBg.setImageBitmap(blurBM);
                    } else {
                        loadAvatar(logoUrl);
                    }
                    // Compared null-safely because it is a boxed Integer; only the value 1 shows
                    // the identified-user icon.
                    Integer identifyFlag = userExtend.getIdentifyFlag();
                    if (vipIcon != null) {
                        if (identifyFlag != null && identifyFlag == 1) {
                            vipIcon.setVisibility(View.VISIBLE);
                            schoolNameText.setTextColor(vipNameColor);
                        } else {
                            vipIcon.setVisibility(View.GONE);
                            schoolNameText.setTextColor(defaultNameColor);
                        }
                    }
                }
                nickName = userExtend.getNickName();
                nameText.setText(nickName);
                String signStr = userExtend.getRemark();
                if (StringUtils.isNotEmpty(signStr)) {
                    signText.setText("签名：" + signStr);
                } else {
                    signText.setText("签名：这家伙很懒，什么都没留下！");
                }

                // Counts are concatenated as returned, after the same labels that loadIntentData
                // sets to zero while loading.
                fansText.setText("粉丝 " + userExtend.getBeNoticedNum());
                careCountText.setText("关注 " + userExtend.getAttentionNum());

                // The gaokao value and its separator line are shown or hidden together.
                if (StringUtils.isEmpty(userExtend.getGaoKaoSF())) {
                    gaoKaoText.setVisibility(View.GONE);
                    gaoKaoLineText.setVisibility(View.GONE);
                } else {
                    gaoKaoText.setVisibility(View.VISIBLE);
                    gaoKaoLineText.setVisibility(View.VISIBLE);
                    gaoKaoText.setText(userExtend.getGaoKaoSF());
                }
                // An empty or null list shows the no-medal panel, whose text loadIntentData sets
                // to the owner or the visitor wording.
                List<CredentialsInfo> credentialsList = userExtend.getCredentialsList();
                if (CollectionUtils.isEmpty(credentialsList)) {
                    nomedalWallLayout.setVisibility(View.VISIBLE);
                    medalWallLayout.setVisibility(View.GONE);
                } else {
                    nomedalWallLayout.setVisibility(View.GONE);
                    medalWallLayout.setVisibility(View.VISIBLE);
                    // The wall has five slots filled in list order. Entries past the fifth are not
                    // shown, and slots past the list's size are hidden by this bind.
                    showCredential(logoBg1Layout, logo1, null);
                    showCredential(logoBg2Layout, logo2, null);
                    showCredential(logoBg3Layout, logo3, null);
                    showCredential(logoBg4Layout, logo4, null);
                    showCredential(logoBg5Layout, logo5, null);
                    // Fills the first min(size, 5) slots in order. For example, a list of 3 fills
                    // slots 1–3, while slots 4 and 5 stay hidden from the reset above.
                    if (credentialsList.size() >= 5) {
                        showCredential(logoBg1Layout, logo1, credentialsList.get(0));
                        showCredential(logoBg2Layout, logo2, credentialsList.get(1));
                        showCredential(logoBg3Layout, logo3, credentialsList.get(2));
                        showCredential(logoBg4Layout, logo4, credentialsList.get(3));
                        showCredential(logoBg5Layout, logo5, credentialsList.get(4));

                    } else if (credentialsList.size() == 4) {
                        showCredential(logoBg1Layout, logo1, credentialsList.get(0));
                        showCredential(logoBg2Layout, logo2, credentialsList.get(1));
                        showCredential(logoBg3Layout, logo3, credentialsList.get(2));
                        showCredential(logoBg4Layout, logo4, credentialsList.get(3));

                    } else if (credentialsList.size() == 3) {
                        showCredential(logoBg1Layout, logo1, credentialsList.get(0));
                        showCredential(logoBg2Layout, logo2, credentialsList.get(1));
                        showCredential(logoBg3Layout, logo3, credentialsList.get(2));
                    } else if (credentialsList.size() == 2) {
                        showCredential(logoBg1Layout, logo1, credentialsList.get(0));
                        showCredential(logoBg2Layout, logo2, credentialsList.get(1));
                    } else if (credentialsList.size() == 1) {
                        showCredential(logoBg1Layout, logo1, credentialsList.get(0));
                    }
                }
                // Nothing else in this method depends on the flag; it is only reset here.
                if (firstLoad) {
                    firstLoad = false;
                }
            }
        }
    }

    /**
     * Wires the scroll listener that shows the title bar and the two tab buttons. It needs
     * listView and both tabs, so it is called at the end of initViews.
     */
    private void bindListeners() {
        // getDimension returns pixels as a float; the cast truncates it.
        topBannerHeight = (int) getResources().getDimension(R.dimen.top_blanner_height);
        // 滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The title bar appears once the header has scrolled past the banner height and
                // disappears when it scrolls back.
                if (getScrollOffset() > topBannerHeight) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }

        });

        // Each tab acts only when it is not already current. It recolours both tabs, records the
        // new tab, and refreshes, so the new tab loads from page 1 and handleListResult builds a
        // fresh adapter.
        myPostTab.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentTab != 1) {
                    myPostTab.setTextColor(getResources().getColor(R.color.blue_color));
                    myDrawTab.setTextColor(getResources().getColor(R.color.black));

                    myPostTab.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
                    myDrawTab.setBackgroundResource(R.color.white);

                    currentTab = 1;
                    onRefresh();
                }
            }
        }));
        myDrawTab.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentTab != 2) {
                    myDrawTab.setTextColor(getResources().getColor(R.color.blue_color));

                    myPostTab.setTextColor(getResources().getColor(R.color.black));

                    myDrawTab.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
                    myPostTab.setBackgroundResource(R.color.white);
                    currentTab = 2;
                    onRefresh();
                }
            }
        }));
    }

    /**
     * The tag is passed through so bindUserInfo knows whether to do a full load (1001) or a follow
     * refresh (1002).
     */
    private void requestUserInfo(int tag) {
        Type type = new TypeToken<RespDataBase<UserExdResp>>() {
        }.getType();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userID", userId);
        // The first argument to sendRequest is false for every request in this file.
        sendRequest(false, ApiConstants.ApiPaths.USER_INDEX, param, type, tag);
    }

    /**
     * Loads a remote avatar into both the logo and the header background.
     */
    private void loadAvatar(String url) {
        // The URL is stored as the tag so onMessageEvent can skip reloading an avatar that is
        // already shown.
        logo.setTag(url);
        ImageLoader.displayWithCallback(logo, url, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                // On success the same bitmap goes to both views, and only the background is
                // blurred.
                logo.setImageBitmap(bitmap);
                headerBg.setImageBitmap(bitmap);
                ImageLoader.blur(headerBg);
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                // On failure only the logo gets the failure image; the header background keeps its
                // previous picture.
                container.setImageResource(R.mipmap.ic_loading_big_fail);
            }
        });
    }

    /**
     * 计算Listview滚动偏移值
     *
     * @return
     */
    private int getScrollOffset() {
        // Estimates pixels scrolled by treating every row above the first visible one as tall as
        // that row. For example, first visible position 2, child height 300 and top -120 give
        // 2*300 + 120 = 720. With no children it returns 0.
        int scrollOffset = 0;
        View childAt = listView.getChildAt(0);
        if (childAt != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = -childAt.getTop();
            int height = childAt.getHeight();
            scrollOffset = firstVisiblePosition * height + top;
        }
        return scrollOffset;
    }

    /**
     * Runs after a follow (1003) or unfollow (1004) succeeds. It re-fetches user info as 1002 so
     * the label and counts come from the server, and flags the logged-in user's home, fans and
     * following screens for refresh.
     */
    private void handleFollowResult(int tag) {
        // 刷新关注状态
        requestUserInfo(1002);
        // 把“我”最新的关注人数刷新一下
        BaoMingApp app = AppUtils.getApp();
        if (app != null) {
            app.setNeedRefresh(MyIndexFragment.class);
            app.setNeedRefresh(UserIndexFansActivity.class);
            app.setNeedRefresh(UserIndexCareActivity.class);
        }

        // Set right away so the chat button reflects the change before the 1002 reply arrives;
        // that reply then overwrites it from the server's join flag.
        if (tag == 1003) {
            isFollowed = true;
        } else {
            isFollowed = false;
        }
    }

    /**
     * Asks for one page of posts. The page number is 1 after a refresh, or the next page after
     * pageInfo.
     */
    private void requestPosts() {
        Type type = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> param = new HashMap<String, Object>();
        // The author filter is sent only for a positive id; otherwise the request goes out without
        // createdUser.
        if (userId != null && userId > 0) {
            param.put("createdUser", userId);
        }
        // Page numbering starts at 1.
        if (pageInfo == null) {
            param.put("curPage", 1);
        } else {
            param.put("curPage", pageInfo.nextPageNo());
        }
        sendRequest(false, ApiConstants.ApiPaths.POST_LIST, param, type, 1005);
    }

    /**
     * Asks for one page of dailies, using the same paging rule as requestPosts.
     */
    private void requestDailies() {
        Type type = new TypeToken<RespDataBase<DailyResp>>() {
        }.getType();
        Map<String, Object> param = new HashMap<String, Object>();
        if (pageInfo == null) {
            param.put("curPage", 1);
        } else {
            param.put("curPage", pageInfo.nextPageNo());
        }
        // Visitors ask for the shown user's dailies by userID, while the owner uses the own-list
        // endpoint without an id.
        if (!isOwner) {
            param.put("userID", userId);
            sendRequest(false, ApiConstants.ApiPaths.USER_DAILY_LIST, param, type, 1006);
        } else {
            sendRequest(false, ApiConstants.ApiPaths.MY_DAILY_LIST, param, type, 1006);
        }
    }

    /**
     * Finds the page views, builds a fresh list header and sets up listeners. The posts tab starts
     * styled as selected, which matches currentTab's initial value of 1.
     */
    @Override
    public void initViews() {
        LogUtils.log(TAG, "initViews start");
        titleLayout = findViewById(R.id.titleLayout);
        // rightImage is looked up only when a title bar exists in the layout.
        if (titleLayout != null) {
            rightImage = (ImageView) findViewById(R.id.rightView);
            rightImage.setImageResource(R.mipmap.ic_edit);
        }
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);

        // Removes a previously added header before inflating a new one, so repeated calls never
        // stack two headers on the list.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        // The header is inflated separately and added to the list, so its views scroll with the
        // rows.
        headerView = View.inflate(this, R.layout.act_user_index_header, null);
        initHeaderViews(headerView);

        listView.addHeaderView(headerView);

        myPostTab = (TextView) headerView.findViewById(R.id.myPost);
        myDrawTab = (TextView) headerView.findViewById(R.id.myDraw);
        myPostTab.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        myPostTab.setTextColor(getResources().getColorStateList(R.color.blue_color));
        loadingView = findViewById(R.id.loading);

        // 编辑资料的按钮
        editView = findViewById(R.id.edit);
        // 底部的几个控件
        bottomLayout = findViewById(R.id.bottomLayout);
        careLayout = bottomLayout.findViewById(R.id.careLayout);
        careStateText = (TextView) findViewById(R.id.careState);
        careStateImage = (ImageView) findViewById(R.id.careStateImg);
        chatText = (TextView) findViewById(R.id.chat);

        LogUtils.log(TAG, "initViews end");
        bindListeners();
    }

    /**
     * 加载传入参数
     *
     * @param intent
     */
    public void loadIntentData(Intent intent) {
        // Falls back to the activity's own intent when called with null; with no intent at all,
        // the screen closes.
        if (intent == null) {
            intent = getIntent();
        }
        LogUtils.log(TAG, "initData start");
        if (intent == null) {
            finish();
        } else {
            // The userID extra must hold a Long; a missing extra closes the screen.
            Long tempUserId = (Long) intent.getSerializableExtra("userID");
            if (tempUserId == null) {
                finish();
            } else {

                Long curUserId = UserPrefs.getLong("yks_userId");

                // Compares by value because both are boxed Longs. A match shows the edit controls
                // and hides the follow and chat bar.
                if (curUserId.longValue() == tempUserId.longValue()) {
                    editView.setVisibility(View.VISIBLE);
                    rightImage.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    noMedalText.setText("您还没有获得勋章！");
                    isShareable = true;
                    isOwner = true;
                } else {
                    editView.setVisibility(View.GONE);
                    rightImage.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    noMedalText.setText("TA还没有获得勋章！");
                    isShareable = false;
                    isOwner = false;
                }

                // Owner or visitor styling is applied on every call, but data is reloaded only for
                // a different user, so a new intent for the same user keeps the loaded list and
                // its page.
                if (userId == null || userId.longValue() != tempUserId.longValue()) {
                    userId = tempUserId;
                    // Clearing the old user info makes the logo and medal taps do nothing until
                    // the new user's info arrives.
                    userExtend = null;

                    nameText.setText("");
                    fansText.setText("粉丝 0");
                    careCountText.setText("关注 0");
                    // 标记初次加载
                    firstLoad = true;
                    requestUserInfo(1001);
                    // onRefresh resets paging and requests page 1 of whichever tab is current.
                    onRefresh();
                    LogUtils.log(TAG, "initData end");
                }
            }
        }
    }

    /**
     * Routes each reply by tag: 1001/1002 to bindUserInfo, 1005/1006 to handleListResult, and
     * 1003/1004 to handleFollowResult.
     */
    @Override
    public void handleResponse(RespDataBase resp, boolean isLoadCache, int tag) {
        if (tag == 1001 || tag == 1002) {
            bindUserInfo(resp, tag);
        }

        if (tag == 1005 || tag == 1006) {
            handleListResult(resp, tag);
        }

        // 关注返回的信息
        if (tag == 1003 || tag == 1004) {
            handleFollowResult(tag);
        }
    }

    @Override
    public void onPostSelected(PostInfo postInfo) {
    }

    /**
     * Opens the post detail, and asks it to open the keyboard when the comment input should show.
     */
    @Override
    public void onPostCommentClick(PostInfo postInfo, int position, boolean isShowInput) {
        Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
        intent.putExtra("postInfo", postInfo);
        if (isShowInput) {
            intent.putExtra("showKeyboard", true);
        }
        startActivity(intent);
    }

    /**
     * For follow failures, the button label and isFollowed go back to the state before the tap,
     * and false is returned. All other tags go to the base handler.
     */
    @Override
    public boolean onRequestError(int tag, String message) {
        if (tag == 1003) {
            DialogUtils.showToast("关注失败MSG:" + message);
            careStateText.setText("关注");
            isFollowed = false;
        } else if (tag == 1004) {
            DialogUtils.showToast("取消关注失败MSG:" + message);
            careStateText.setText("已关注");
            isFollowed = true;
        } else {
            return super.onRequestError(tag, message);
        }
        return false;
    }

    /**
     * Follow failures are rolled back as in onRequestError. Any other failure shows the JSON in a
     * dialog whose action closes this screen.
     */
    @Override
    public boolean onRequestErrorWithDialog(int tag, String message, String json) {
        if (tag == 1003) {
            DialogUtils.showToast("关注失败");
            careStateText.setText("关注");
            isFollowed = false;
        } else if (tag == 1004) {
            DialogUtils.showToast("取消关注失败");
            careStateText.setText("已关注");
            isFollowed = true;
        } else {
            DialogUtils.showDialog(json, new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }
        return false;
    }

    @Override
    public void onAvatarChanged(String newUri) {
    }

    @Override
    public String getTitleText() {
        return "个人主页";
    }

    /**
     * Clears paging so the next request asks for page 1 and handleListResult rebuilds the adapter.
     */
    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    /**
     * Fetches the next page for the current tab, using the page number derived from pageInfo.
     */
    @Override
    public void onLoadMore() {
        if (currentTab == 1) {
            requestPosts();
        } else {
            requestDailies();
        }
    }

    /**
     * Returns true when the tap is consumed, either by the base class first or by one of the
     * branches below.
     */
    @Override
    public boolean onClick(View v) {
        // 如果super已经处理掉了事件，就返回这个值
        if (super.onClick(v)) {
            return true;
        }
        boolean isHandled = false;
        int i = v.getId();
        if (i == R.id.edit || i == R.id.rightView) {
            // 如果是自己，进入资料页面
            Intent editIntent = new Intent(this, ProfileActivity.class);
            startActivity(editIntent);
            isHandled = true;

        } else if (i == R.id.logo) {
            // A logo tap before user info arrives is consumed and does nothing; an empty logo URL
            // is also consumed without opening the viewer.
            if (userExtend == null) {
                return true;
            }
            String logoUrl = userExtend.getLogo();
            if (logoUrl != null && logoUrl.length() != 0) {
                Intent intent = new Intent(this, ImagesShowActivity.class);
                intent.putExtra("imgUrl", logoUrl);
                startActivity(intent);
                isHandled = true;
            } else {
                isHandled = true;
            }

        } else if (i == R.id.fans) {
            // 粉丝点击
            Intent fansIntent = new Intent(this, UserIndexFansActivity.class);
            // The fans and following screens receive the id as a string.
            fansIntent.putExtra("userID", userId.toString());
            startActivity(fansIntent);
            isHandled = true;

        } else if (i == R.id.care) {
            // 关注点击
            Intent followingIntent = new Intent(this, UserIndexCareActivity.class);
            followingIntent.putExtra("userID", userId.toString());
            // The following list is opened with isUser false when the viewer owns this profile and
            // true otherwise; no flag is sent when no logged-in id is stored.
            Long logUserID = UserPrefs.getLong("yks_userId");
            if (logUserID != null) {
                if (logUserID.longValue() == userId.longValue()) {
                    followingIntent.putExtra("isUser", false);
                } else {
                    followingIntent.putExtra("isUser", true);
                }
            }
            startActivity(followingIntent);
            isHandled = true;

        } else if (i == R.id.careLayout) {
            // 关注按钮点击
            if (isRequesting) {
                // A tap while a request is in flight is consumed without sending another follow
                // request.
                return true;
            }
            // 如果已经关注了
            if (isFollowed && careStateText.getText().toString().trim().equals("已关注")) {
                // An unfollow is sent only when both the flag and the label say followed, and a
                // follow only when both say not followed. Any mismatch is consumed without a
                // request.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("toUser", userId);
                sendRequest(false, ApiConstants.ApiPaths.CANCEL_FOLLOW, param, null, 1004);
                isHandled = true;
            } else if (!isFollowed && careStateText.getText().toString().trim().equals("关注")) {

                // Compares the stored logged-in id string with the shown id to detect a
                // self-follow attempt.
                if (UserPrefs.getString("yks_userId").equals(userId.toString())) {
                    DialogUtils.showToast("不能关注自己哦");
                }
                Map<String, Object> param = new HashMap<String, Object>();

                param.put("toUser", userId);
                sendRequest(false, ApiConstants.ApiPaths.FOLLOW, param, null, 1003);
                isHandled = true;
            } else {
                isHandled = true;
            }

        } else if (i == R.id.chat) {
            // 聊天按钮
            // 登录用户没有关注当前用户，用户不能与当前用户互相聊天
            if (!isFollowed) {
                // Private messages need the viewer to follow this user; a self-chat tap is
                // consumed without opening anything.
                DialogUtils.showToast("未关注不能私聊");
                isHandled = true;
            } else {
                // When chat is allowed, the message screen gets the shown user's id and nickname.
                String curUser = UserPrefs.getString("yks_userId");
                if (curUser.equals(userId.toString())) {
                    // 自己不能对自己私信
                    return true;
                }
                Intent intent = new Intent(this, MyLetterDetailActivity.class);
                intent.putExtra("userID", userId);
                // 把发送人名称传进去
                intent.putExtra("userName", nickName);
                AppUtils.startActivity(intent);
                return true;
            }
        } else if (i == R.id.medalMore || i == R.id.medalWallLayout) {
            // 勋章墙
            if (userExtend == null) {
                return true;
            }
            // The medal wall is a web page whose URL is built by formatting MEDAL_WALL with the
            // user's DesUserId.
            Intent intent = new Intent(this, WebShareActivity.class);
            intent.putExtra("url", String.format(ApiConstants.ApiPaths.MEDAL_WALL,userExtend.getDesUserId()));
            intent.putExtra("isShare",isShareable);
            startActivity(intent);
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Registers for profile update events before loading, guarded so a second registration never
     * happens. The layout is set before loadIntentData touches any views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.log(TAG, "onCreate start");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.act_user_index);
        loadIntentData(getIntent());
        LogUtils.log(TAG, "onCreate end");
    }

    /**
     * Unregisters before the base teardown, so no further events are delivered to this screen.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread when a profile edit is published, and updates only the values that
     * differ from what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileUpdateEvent event) {
        LogUtils.log(TAG, "收到消息");
        // The name is replaced whenever its text differs from the event's nickname.
        if (nameText != null && !nameText.getText().toString().equals(event.getNickName())) {
            nameText.setText(event.getNickName());
        }
        if (signText != null && !signText.getText().toString().equals(event.getSign())) {
            // While the placeholder signature is shown, only a non-empty signature replaces it.
            if (StringUtils.isNotEmpty(event.getSign()) || !"签名：这家伙很懒，什么都没留下！".equals(signText.getText().toString())) {
                signText.setText("签名：" + event.getSign());
            }
        }
        // 默认头像时没有设置tag
        if (logo != null && (logo.getTag() == null || !logo.getTag().equals(event.getLogo()))) {
            // The avatar reloads when no URL tag was set, which is the default-avatar case, or
            // when the URL changed.
            loadAvatar(event.getLogo());
        }
    }

    /**
     * A reused instance reloads only if the new intent names a different user.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    /**
     * Restores the id only when none is set. Bundle.getLong returns 0 when the key is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (userId == null) {
                userId = savedInstanceState.getLong("userID");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp) getApplication();
        if (application != null) {
            // When the app has flagged this screen for refresh, user info is re-fetched as a full
            // load (1001), including the avatar.
            if (application.isNeedRefresh(getClass())) {
                requestUserInfo(1001);
            }
        }
    }

    /**
     * Saves the shown user's id only when one is set, so onRestoreInstanceState can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && userId != null) {
            outState.putLong("userID", userId);
        }
        super.onSaveInstanceState(outState);
    }

}

/*
 * Shows one group's detail screen: a header with the group's data, plus three tabs for new posts,
 * fine posts and members. Requests go out through sendRequest with an integer request code, and
 * onDataResult routes each reply to its handler by that code. The same header layout is inflated
 * twice, once on the post list and once on the member grid, and every header update and tab
 * restyle is applied to both copies so the visible one always matches. A single pageInfo field is
 * shared by all three tabs. refreshData clears it so the next request asks for page 1 and the
 * handler rebuilds its adapter; the handler then stores the returned page so later loads ask for
 * the next page.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseFrgActivity;
import cn.seltenix.app.adapter.groups.GroupMembersAdapter;
import cn.seltenix.app.adapter.groups.GroupPostAdapter;
import cn.seltenix.app.config.ApiConstants;
import cn.seltenix.app.event.GroupChangedEvent;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupUserResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsObj;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.LogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.PopupMenuDialog;
import cn.seltenix.app.widget.RoundAngleImageView;
import cn.seltenix.app.widget.gridview.XGridView;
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
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the post adapter's callback so taps on posts reach openPostDetail, and as the list's
 * listener. initViews must run before initData, because initData's requests lead to handlers that
 * use postListView and memberGridView.
 */
public class GroupsDetailActivity1 extends BaseFrgActivity implements GroupPostAdapter.Callback, XXListView.OnListViewListener {

    private static final String TAG = GroupsDetailActivity1.class.getSimpleName();

    /**
     * Views in the header copy attached to postListView, looked up in bindListHeader.
     */
    private TextView listFansNumber;
    private TextView listPostNumber;
    private TextView listGroupName;
    private Button listJoinBtn;
    private ImageView listAddImage;
    private Button listHotBtn;

    /**
     * Scroll distance in pixels past which titleLayout is shown; read once in setupListeners.
     */
    private int bannerHeight;
    private XGridView memberGridView;

    /**
     * Latest page received for each tab; an empty page is replaced by a list holding one blank
     * entry.
     */
    private List<PostInfo> newPosts;
    private List<PostInfo> finePosts;
    private List<GroupUserInfo> members;

    /**
     * Created on the first page after a reset and reused afterwards for setData or appendData.
     */
    private GroupPostAdapter newPostAdapter;
    private GroupPostAdapter finePostAdapter;

    private GroupsInfo groupsInfo;
    /**
     * 1 = new posts, 2 = fine posts, 3 = members; it starts at 1 to match the New tab that both
     * bind methods highlight.
     */
    private int tabIndex = 1;
    /**
     * Shared by all tabs: null means the next request asks for page 1 and the next handler drops
     * its cached adapter.
     */
    private PageInfo pageInfo;

    /**
     * Doyen row of the list header: up to five slots, each with a layout, logo, badge and name.
     */
    private View listDoyenLayout;
    private View listDoyenOneLayout;
    private View listDoyenTwoLayout;
    private View listDoyenThreeLayout;
    private View listDoyenFourLayout;
    private View listDoyenFiveLayout;
    private RoundAngleImageView listDoyenOneLogo;
    private RoundAngleImageView listDoyenTwoLogo;
    private RoundAngleImageView listDoyenThreeLogo;
    private RoundAngleImageView listDoyenFourLogo;
    private RoundAngleImageView listDoyenFiveLogo;
    private ImageView listDoyenOneVip;
    private ImageView listDoyenTwoVip;
    private ImageView listDoyenThreeVip;
    private ImageView listDoyenFourVip;
    private ImageView listDoyenFiveVip;
    private TextView listDoyenOneName;
    private TextView listDoyenTwoName;
    private TextView listDoyenThreeName;
    private TextView listDoyenFourName;
    private TextView listDoyenFiveName;
    private TextView gridNewPost;
    private TextView gridFinePost;
    private TextView gridMembersList;
    /**
     * Grid header copy of the same views, kept in step with the list header.
     */
    private RoundAngleImageView gridLogo;
    private TextView gridGroupName;
    private Button gridJoinBtn;
    private ImageView gridAddImage;
    private TextView gridFansNumber;
    private TextView gridPostNumber;
    private Button gridHotBtn;
    /**
     * Title bar that appears once either container scrolls past bannerHeight.
     */
    private View titleLayout;

    /**
     * Doyen row of the grid header copy.
     */
    private View gridDoyenLayout;
    private View gridDoyenOneLayout;
    private View gridDoyenTwoLayout;
    private View gridDoyenThreeLayout;
    private View gridDoyenFourLayout;
    private View gridDoyenFiveLayout;
    private RoundAngleImageView gridDoyenOneLogo;
    private RoundAngleImageView gridDoyenTwoLogo;
    private RoundAngleImageView gridDoyenThreeLogo;
    private RoundAngleImageView gridDoyenFourLogo;
    private RoundAngleImageView gridDoyenFiveLogo;
    private ImageView gridDoyenOneVip;
    private ImageView gridDoyenTwoVip;
    private ImageView gridDoyenThreeVip;
    private ImageView gridDoyenFourVip;
    private ImageView gridDoyenFiveVip;
    private TextView gridDoyenOneName;
    private TextView gridDoyenTwoName;
    private TextView gridDoyenThreeName;
    private TextView gridDoyenFourName;
    private TextView gridDoyenFiveName;
    private TextView listNewPost;
    private RoundAngleImageView listLogo;
    private TextView listFinePost;
    private TextView listMembersList;
    /**
     * postListView hosts both post tabs, while the member grid hosts only the members tab; exactly
     * one of them is visible after a tab switch.
     */
    private XXListView postListView;
    private GroupMembersAdapter memberAdapter;

    /**
     * Passed to every post adapter when it is built; it is not reassigned in this class.
     */
    private boolean showAvatarFlag = true;

    /**
     * Looks up the grid header's views; the ids match bindListHeader because both copies come from
     * the same layout. It highlights the New tab to match the starting tabIndex and hides the
     * doyen row until updateGridHeader fills it.
     */
    private void bindGridHeader(View view) {
        gridLogo = (RoundAngleImageView) view.findViewById(R.id.logo);
        gridGroupName = (TextView) view.findViewById(R.id.groupName);
        gridHotBtn = (Button) view.findViewById(R.id.hotBtn);
        gridFansNumber = (TextView) view.findViewById(R.id.fansNumber);
        gridPostNumber = (TextView) view.findViewById(R.id.postNumber);
        gridJoinBtn = (Button) view.findViewById(R.id.joinBtn);
        gridAddImage = (ImageView) view.findViewById(R.id.add);
        gridNewPost = (TextView) view.findViewById(R.id.newPost);
        gridNewPost.setTextColor(getResources().getColor(R.color.blue_color));
        gridNewPost.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        gridFinePost = (TextView) view.findViewById(R.id.finePost);
        gridMembersList = (TextView) view.findViewById(R.id.membersList);

        gridDoyenLayout = view.findViewById(R.id.doyenLayout);
        gridDoyenLayout.setVisibility(View.GONE);
        gridDoyenOneLayout = view.findViewById(R.id.doyenOneLayout);
        gridDoyenTwoLayout = view.findViewById(R.id.doyenTwoLayout);
        gridDoyenThreeLayout = view.findViewById(R.id.doyenThreeLayout);
        gridDoyenFourLayout = view.findViewById(R.id.doyenFourLayout);
        gridDoyenFiveLayout = view.findViewById(R.id.doyenFiveLayout);
        gridDoyenOneLogo = (RoundAngleImageView) view.findViewById(R.id.doyenOneLogo);
        gridDoyenTwoLogo = (RoundAngleImageView) view.findViewById(R.id.doyenTwoLogo);
        gridDoyenThreeLogo = (RoundAngleImageView) view.findViewById(R.id.doyenThreeLogo);
        gridDoyenFourLogo = (RoundAngleImageView) view.findViewById(R.id.doyenFourLogo);
        gridDoyenFiveLogo = (RoundAngleImageView) view.findViewById(R.id.doyenFiveLogo);
        gridDoyenOneVip = (ImageView) view.findViewById(R.id.doyenOneVip);
        gridDoyenTwoVip = (ImageView) view.findViewById(R.id.doyenTwoVip);
        gridDoyenThreeVip = (ImageView) view.findViewById(R.id.doyenThreeVip);
        gridDoyenFourVip = (ImageView) view.findViewById(R.id.doyenFourVip);
        gridDoyenFiveVip = (ImageView) view.findViewById(R.id.doyenFiveVip);
        gridDoyenOneName = (TextView) view.findViewById(R.id.doyenOneName);
        gridDoyenTwoName = (TextView) view.findViewById(R.id.doyenTwoName);
        gridDoyenThreeName = (TextView) view.findViewById(R.id.doyenThreeName);
        gridDoyenFourName = (TextView) view.findViewById(R.id.doyenFourName);
        gridDoyenFiveName = (TextView) view.findViewById(R.id.doyenFiveName);
    }

    /**
     * Handler for request code 4005. A null pageInfo here means refreshData ran, so the member
     * adapter is discarded and rebuilt from this page.
     */
    private void onGroupUsersLoaded(RespDataBase result) {
        if (pageInfo == null) {
            memberAdapter = null;
        }
        // Overwrites the shared pageInfo, so a later switch to a post tab still needs refreshData
        // to start from page 1.
        pageInfo = ((GroupUserResp) result.getDatas()).getPage();
        members = ((GroupUserResp) result.getDatas()).getList();

        // An empty or missing list becomes one blank GroupUserInfo, so the grid always gets at
        // least one item.
        if (members == null || members.size() == 0) {
            members = new ArrayList<>();

            GroupUserInfo postInfo = new GroupUserInfo();
            members.add(postInfo);
        }

        memberGridView.setVisibility(View.VISIBLE);

        // First page after a reset builds a new adapter; otherwise the first page replaces the
        // data and later pages append. For example, a reply whose page is page 2 goes to
        // appendData.
        if (memberAdapter == null) {
            memberAdapter = new GroupMembersAdapter(this, members);
            memberGridView.setAdapter(memberAdapter);
        } else {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                memberAdapter.setData(members);
            } else {
                memberAdapter.appendData(members);
            }
        }


        // As in the post handlers, a missing pageInfo disables pull-to-load.
        if (pageInfo != null && pageInfo.hasNextPage()) {
            memberGridView.setPullLoadEnable(true);
        } else {
            memberGridView.setPullLoadEnable(false);
        }
    }

    /**
     * Fills one doyen slot. The slot is made visible only when both the entry and its UserExtendDO
     * are non-null; otherwise its views are left as they were.
     */
    private void bindDoyen(GroupUserInfo head, View headLayout, final RoundAngleImageView headLogo, ImageView headVip, TextView headName) {
        if (head != null) {
            UserExtendDO userExtendDO = head.getUserExtendDO();
            if (userExtendDO != null) {
                headLayout.setVisibility(View.VISIBLE);
                // A null logo shows the default avatar right away. Otherwise the image loads
                // asynchronously: a failure shows the fail image and a success sets the bitmap.
                if (userExtendDO.getLogo() == null) {
                    headLogo.setImageResource(R.mipmap.ic_default_avatar);
                } else {
                    LogUtils.log(TAG, userExtendDO.getLogo());
                    ImageLoader.loadImageWithCallback(headLogo, userExtendDO.getLogo(), new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                            imageView.setImageResource(R.mipmap.ic_loading_big_fail);
                        }

                        @Override
                        public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                            // headLogo is final so this anonymous callback can capture it.
                            headLogo.setImageBitmap(bitmap);
                        }
                    });
                }

                // The badge is reset to GONE before the check, so a slot bound again does not keep
                // a stale badge. It shows only when identifyFlag is exactly 1, and a null flag
                // hides it.
                headVip.setVisibility(View.GONE);
                if (userExtendDO.getIdentifyFlag() != null && userExtendDO.getIdentifyFlag().intValue() == 1) {
                    headVip.setVisibility(View.VISIBLE);
                }
                headName.setText(userExtendDO.getNickName());
            }
        }
    }

    /**
     * Same lookups as bindGridHeader, but for the header copy placed on postListView.
     */
    private void bindListHeader(View view) {
        listLogo = (RoundAngleImageView) view.findViewById(R.id.logo);
        listGroupName = (TextView) view.findViewById(R.id.groupName);
        listHotBtn = (Button) view.findViewById(R.id.hotBtn);
        listFansNumber = (TextView) view.findViewById(R.id.fansNumber);
        listPostNumber = (TextView) view.findViewById(R.id.postNumber);
        listJoinBtn = (Button) view.findViewById(R.id.joinBtn);
        listAddImage = (ImageView) view.findViewById(R.id.add);
        listNewPost = (TextView) view.findViewById(R.id.newPost);
        listNewPost.setTextColor(getResources().getColor(R.color.blue_color));
        listNewPost.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        listFinePost = (TextView) view.findViewById(R.id.finePost);
        listMembersList = (TextView) view.findViewById(R.id.membersList);

        listDoyenLayout = view.findViewById(R.id.doyenLayout);
        listDoyenLayout.setVisibility(View.GONE);
        listDoyenOneLayout = view.findViewById(R.id.doyenOneLayout);
        listDoyenTwoLayout = view.findViewById(R.id.doyenTwoLayout);
        listDoyenThreeLayout = view.findViewById(R.id.doyenThreeLayout);
        listDoyenFourLayout = view.findViewById(R.id.doyenFourLayout);
        listDoyenFiveLayout = view.findViewById(R.id.doyenFiveLayout);
        listDoyenOneLogo = (RoundAngleImageView) view.findViewById(R.id.doyenOneLogo);
        listDoyenTwoLogo = (RoundAngleImageView) view.findViewById(R.id.doyenTwoLogo);
        listDoyenThreeLogo = (RoundAngleImageView) view.findViewById(R.id.doyenThreeLogo);
        listDoyenFourLogo = (RoundAngleImageView) view.findViewById(R.id.doyenFourLogo);
        listDoyenFiveLogo = (RoundAngleImageView) view.findViewById(R.id.doyenFiveLogo);
        listDoyenOneVip = (ImageView) view.findViewById(R.id.doyenOneVip);
        listDoyenTwoVip = (ImageView) view.findViewById(R.id.doyenTwoVip);
        listDoyenThreeVip = (ImageView) view.findViewById(R.id.doyenThreeVip);
        listDoyenFourVip = (ImageView) view.findViewById(R.id.doyenFourVip);
        listDoyenFiveVip = (ImageView) view.findViewById(R.id.doyenFiveVip);
        listDoyenOneName = (TextView) view.findViewById(R.id.doyenOneName);
        listDoyenTwoName = (TextView) view.findViewById(R.id.doyenTwoName);
        listDoyenThreeName = (TextView) view.findViewById(R.id.doyenThreeName);
        listDoyenFourName = (TextView) view.findViewById(R.id.doyenFourName);
        listDoyenFiveName = (TextView) view.findViewById(R.id.doyenFiveName);
    }

    /**
     * Handler for request code 4004. A null result or null payload returns early and leaves
     * pageInfo and the adapter unchanged.
     */
    private void onFinePostsLoaded(RespDataBase result) {
        if (result == null || result.getDatas() == null) {
            return;
        }

        // pageInfo is shared and cleared by refreshData, so the fine adapter is rebuilt after
        // every refresh, including each switch into this tab.
        if (pageInfo == null) {
            finePostAdapter = null;
        }
        pageInfo = ((PostResp) result.getDatas()).getPage();
        finePosts = ((PostResp) result.getDatas()).getList();

        // An empty page becomes one blank PostInfo, so the list always gets at least one row.
        if (finePosts == null || finePosts.size() == 0) {
            finePosts = new ArrayList<>();

            PostInfo postInfo = new PostInfo();
            finePosts.add(postInfo);
        }

        postListView.setVisibility(View.VISIBLE);

        if (finePostAdapter == null) {
            // FINE marks this adapter's type, and setCallback(this) routes post taps to
            // openPostDetail.
            finePostAdapter = new GroupPostAdapter(AppUtils.getContext(), finePosts, true, GroupPostType.FINE, true);
            finePostAdapter.setCallback(this);
            finePostAdapter.setShowAvatar(showAvatarFlag);
            postListView.setAdapter(finePostAdapter);
        } else {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                finePostAdapter.setData(finePosts);
            } else {
                finePostAdapter.appendData(finePosts);
            }
        }


        // Load-more state is on only for pages after the first: page 1 or a missing page gives
        // false, page 3 gives true.
        if (pageInfo == null || pageInfo.isFirstPage()) {
            postListView.setLoadMoreState(false);
        } else {
            postListView.setLoadMoreState(true);
        }

        // Pull-to-load stays enabled only while the server reports a next page.
        if (pageInfo != null && pageInfo.hasNextPage()) {
            postListView.setPullLoadEnable(true);
        } else {
            postListView.setPullLoadEnable(false);
        }
    }

    /**
     * Runs only when groupsInfo is set; the reply comes back under code 4001 to
     * onGroupDetailLoaded.
     */
    private void requestGroupDetail() {
        if (groupsInfo != null) {
            Type type = new TypeToken<RespDataBase<GroupsObj>>() {
            }.getType();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("groupID", groupsInfo.getGroupID());
            sendRequest(false, ApiConstants.ApiPaths.GROUP_DETAIL, params, type, 4001);
        }
    }

    /**
     * Handler for request code 4003; it follows onFinePostsLoaded step for step, except that the
     * list is passed through ListUtils.process.
     */
    private void onNewPostsLoaded(RespDataBase result) {
        if (result == null || result.getDatas() == null) {
            return;
        }

        if (pageInfo == null) {
            newPostAdapter = null;
        }
        pageInfo = ((PostResp) result.getDatas()).getPage();
        newPosts = ((PostResp) result.getDatas()).getList();

        if (newPosts == null || newPosts.size() == 0) {
            newPosts = new ArrayList<>();

            PostInfo postInfo = new PostInfo();
            newPosts.add(postInfo);
        }

        postListView.setVisibility(View.VISIBLE);

        // The processed list, not the raw one, is what the adapter receives and what newPosts
        // holds afterwards.
        newPosts = ListUtils.process(newPosts);
        if (newPostAdapter == null) {
            newPostAdapter = new GroupPostAdapter(AppUtils.getContext(), newPosts, true, GroupPostType.NEW, true);
            newPostAdapter.setCallback(this);
            newPostAdapter.setShowAvatar(showAvatarFlag);
            postListView.setAdapter(newPostAdapter);
        } else {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                newPostAdapter.setData(newPosts);
            } else {
                newPostAdapter.appendData(newPosts);
            }
        }


        if (pageInfo == null || pageInfo.isFirstPage()) {
            postListView.setLoadMoreState(false);
        } else {
            postListView.setLoadMoreState(true);
        }

        if (pageInfo != null && pageInfo.hasNextPage()) {
            postListView.setPullLoadEnable(true);
        } else {
            postListView.setPullLoadEnable(false);
        }
    }

    /**
     * Sends the page number: 1 when pageInfo is null, otherwise whatever nextPageNo returns, with
     * 50 members per page. It reads groupsInfo without a check, so it relies on groupsInfo being
     * set.
     */
    private void requestGroupUsers() {
        Type type = new TypeToken<RespDataBase<GroupUserResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupID", groupsInfo.getGroupID());
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        params.put("pageSize", 50);
        sendRequest(false, ApiConstants.ApiPaths.GROUP_USER_LIST, params, type, 4005);
    }

    /**
     * Replaces groupsInfo only when the reply carries data; otherwise both headers are redrawn
     * from the groupsInfo already held.
     */
    private void onGroupDetailLoaded(RespDataBase<GroupsObj> result) {
        if (result != null && result.getDatas() != null) {
            groupsInfo = result.getDatas().getObj();
        }

        updateListHeader();
        updateGridHeader();
    }

    /**
     * Uses the same post-list path as requestNewPosts; fineFlag 1 and request code 4004 set it
     * apart. groupID is sent only when it is non-null and positive, and no pageSize is sent.
     */
    private void requestFinePosts() {
        Type type = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        if (groupsInfo.getGroupID() != null && groupsInfo.getGroupID() > 0) {
            params.put("groupID", groupsInfo.getGroupID());
        }
        params.put("fineFlag", 1);

        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }

        sendRequest(false, ApiConstants.ApiPaths.GROUP_POST_LIST, params, type, 4004);
    }

    /**
     * Sent without fineFlag and answered under code 4003; paging follows the same
     * null-means-page-1 rule.
     */
    private void requestNewPosts() {
        Type type = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        if (groupsInfo.getGroupID() != null && groupsInfo.getGroupID() > 0) {
            params.put("groupID", groupsInfo.getGroupID());
        }

        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }

        sendRequest(false, ApiConstants.ApiPaths.GROUP_POST_LIST, params, type, 4003);
    }

    /**
     * Must run after both headers are bound, because it attaches click listeners to their tab
     * views.
     */
    private void setupListeners() {
        // getDimension returns pixels as a float; the cast truncates it.
        bannerHeight = (int) getResources().getDimension(R.dimen.top_blanner_height);

        postListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title bar tracks the scroll offset, e.g. with bannerHeight 300 an offset of
                // 320 shows it and 250 hides it.
                int distance = getListScrollY();
                if (distance > bannerHeight) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });

        memberGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int distance = getGridScrollY();
                if (distance > bannerHeight) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });

        listNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing; any other tab restyles
                // both headers and reloads from page 1.
                if (tabIndex != 1) {
                    selectNewTab();
                }
            }
        });

        gridNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex != 1) {
                    selectNewTab();
                }
            }
        });

        listFinePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex != 2) {
                    selectFineTab();
                }
            }
        });

        gridFinePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex != 2) {
                    selectFineTab();
                }
            }
        });

        listMembersList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex != 3) {
                    selectMembersTab();
                }
            }
        });

        gridMembersList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex != 3) {
                    selectMembersTab();
                }
            }
        });
    }

    /**
     * Estimates the scroll offset as first visible position times the first child's height, minus
     * that child's top. For example, position 3, height 100 and top -40 give 340; with no children
     * it returns 0.
     */
    private int getGridScrollY() {
        //滚动的距离
        int scrolledY = 0;
        View firstChild = memberGridView.getChildAt(0);
        if (null != firstChild) {
            int firstVisiblePosition = memberGridView.getFirstVisiblePosition();
            scrolledY = firstVisiblePosition * firstChild.getHeight() - firstChild.getTop();

        }
        return scrolledY;
    }

    /**
     * Same estimate for postListView, whose position 0 is the header view added in initViews.
     */
    private int getListScrollY() {
        //滚动的距离
        int scrolledY = 0;
        View firstChild = postListView.getChildAt(0);
        if (null != firstChild) {
            int firstVisiblePosition = postListView.getFirstVisiblePosition();
            scrolledY = firstVisiblePosition * firstChild.getHeight() - firstChild.getTop();

        }
        return scrolledY;
    }

    /**
     * Restyles both header copies, swaps the visible container and only then calls refreshData,
     * because loadCurrentTab reads tabIndex to choose the request.
     */
    private void selectMembersTab() {
        listNewPost.setTextColor(getResources().getColor(R.color.black));
        listFinePost.setTextColor(getResources().getColor(R.color.black));
        listMembersList.setTextColor(getResources().getColor(R.color.blue_color));

        listNewPost.setBackgroundResource(R.color.white);
        listFinePost.setBackgroundResource(R.color.white);
        listMembersList.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);

        gridNewPost.setTextColor(getResources().getColor(R.color.black));
        gridFinePost.setTextColor(getResources().getColor(R.color.black));
        gridMembersList.setTextColor(getResources().getColor(R.color.blue_color));

        gridNewPost.setBackgroundResource(R.color.white);
        gridFinePost.setBackgroundResource(R.color.white);
        gridMembersList.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);

        postListView.setVisibility(View.GONE);
        memberGridView.setVisibility(View.VISIBLE);

        tabIndex = 3;
        refreshData();
    }

    /**
     * Fine-posts counterpart of selectMembersTab: the post list becomes visible and tabIndex is
     * set to 2 before the refresh.
     */
    private void selectFineTab() {
        listNewPost.setTextColor(getResources().getColor(R.color.black));
        listFinePost.setTextColor(getResources().getColor(R.color.blue_color));
        listMembersList.setTextColor(getResources().getColor(R.color.black));

        listNewPost.setBackgroundResource(R.color.white);
        listFinePost.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        listMembersList.setBackgroundResource(R.color.white);

        gridNewPost.setTextColor(getResources().getColor(R.color.black));
        gridFinePost.setTextColor(getResources().getColor(R.color.blue_color));
        gridMembersList.setTextColor(getResources().getColor(R.color.black));

        gridNewPost.setBackgroundResource(R.color.white);
        gridFinePost.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        gridMembersList.setBackgroundResource(R.color.white);

        postListView.setVisibility(View.VISIBLE);
        memberGridView.setVisibility(View.GONE);

        tabIndex = 2;
        refreshData();
    }

    /**
     * New-posts counterpart; setting tabIndex to 1 before refreshData makes loadCurrentTab send
     * requestNewPosts.
     */
    private void selectNewTab() {
        listNewPost.setTextColor(getResources().getColor(R.color.blue_color));
        listFinePost.setTextColor(getResources().getColor(R.color.black));
        listMembersList.setTextColor(getResources().getColor(R.color.black));

        listNewPost.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        listFinePost.setBackgroundResource(R.color.white);
        listMembersList.setBackgroundResource(R.color.white);

        gridNewPost.setTextColor(getResources().getColor(R.color.blue_color));
        gridFinePost.setTextColor(getResources().getColor(R.color.black));
        gridMembersList.setTextColor(getResources().getColor(R.color.black));

        gridNewPost.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
        gridFinePost.setBackgroundResource(R.color.white);
        gridMembersList.setBackgroundResource(R.color.white);

        postListView.setVisibility(View.VISIBLE);
        memberGridView.setVisibility(View.GONE);

        tabIndex = 1;
        refreshData();
    }

    /**
     * Dereferences groupsInfo, so it needs a non-null groupsInfo. The join button shows only when
     * the user has not joined.
     */
    private void updateGridHeader() {
        ImageLoader.loadImage(gridLogo, groupsInfo.getIconURL());
        gridGroupName.setText(groupsInfo.getGroupName());
        gridFansNumber.setText(groupsInfo.getUserNum() + "");
        gridPostNumber.setText(groupsInfo.getPostNum() + "");

        if (!groupsInfo.getJoin()) {
            gridJoinBtn.setVisibility(View.VISIBLE);
            gridJoinBtn.setText("+加入");
        } else {
            gridJoinBtn.setVisibility(View.GONE);
        }

        // The hot badge shows only when isHot is non-null and equals HOT_YES.
        if (groupsInfo.getIsHot() != null && GroupsInfo.HOT_YES == groupsInfo.getIsHot()) {
            gridHotBtn.setVisibility(View.VISIBLE);
        } else {
            gridHotBtn.setVisibility(View.GONE);
        }

        // The row is hidden first and shown only for a non-empty list. With three entries, slots
        // one to three are bound and slots four and five are left untouched.
        List<GroupUserInfo> doyens = groupsInfo.getGroupUserList();
        gridDoyenLayout.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(doyens)) {
            gridDoyenLayout.setVisibility(View.VISIBLE);
            int doyenCount = 5;
            // Slots are filled for each entry present, up to five; entries after the fifth are
            // ignored.
            if (doyens.size() >= 1) {
                if (doyens.size() >= 1) {
                    GroupUserInfo head = doyens.get(0);
                    bindDoyen(head, gridDoyenOneLayout, gridDoyenOneLogo, gridDoyenOneVip, gridDoyenOneName);
                }

                if (doyens.size() >= 2) {
                    GroupUserInfo head = doyens.get(1);
                    bindDoyen(head, gridDoyenTwoLayout, gridDoyenTwoLogo, gridDoyenTwoVip, gridDoyenTwoName);
                }

                if (doyens.size() >= 3) {
                    GroupUserInfo head = doyens.get(2);
                    bindDoyen(head, gridDoyenThreeLayout, gridDoyenThreeLogo, gridDoyenThreeVip, gridDoyenThreeName);
                }

                if (doyens.size() >= 4) {
                    GroupUserInfo head = doyens.get(3);
                    bindDoyen(head, gridDoyenFourLayout, gridDoyenFourLogo, gridDoyenFourVip, gridDoyenFourName);
                }

                if (doyens.size() >= 5) {
                    GroupUserInfo head = doyens.get(4);
                    bindDoyen(head, gridDoyenFiveLayout, gridDoyenFiveLogo, gridDoyenFiveVip, gridDoyenFiveName);
                }
            }
        }
    }

    /**
     * Mirrors updateGridHeader field for field, so the two header copies show the same data.
     */
    private void updateListHeader() {
        ImageLoader.loadImage(listLogo, groupsInfo.getIconURL());
        listGroupName.setText(groupsInfo.getGroupName());
        listFansNumber.setText(groupsInfo.getUserNum() + "");
        listPostNumber.setText(groupsInfo.getPostNum() + "");

        if (!groupsInfo.getJoin()) {
            listJoinBtn.setVisibility(View.VISIBLE);
            listJoinBtn.setText("+加入");
        } else {
            listJoinBtn.setVisibility(View.GONE);
        }

        if (groupsInfo.getIsHot() != null && GroupsInfo.HOT_YES == groupsInfo.getIsHot()) {
            listHotBtn.setVisibility(View.VISIBLE);
        } else {
            listHotBtn.setVisibility(View.GONE);
        }

        List<GroupUserInfo> doyens = groupsInfo.getGroupUserList();
        listDoyenLayout.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(doyens)) {
            listDoyenLayout.setVisibility(View.VISIBLE);
            int doyenCount = 5;
            if (doyens.size() >= 1) {

                if (doyens.size() >= 1) {
                    GroupUserInfo head = doyens.get(0);
                    bindDoyen(head, listDoyenOneLayout, listDoyenOneLogo, listDoyenOneVip, listDoyenOneName);
                }

                if (doyens.size() >= 2) {
                    GroupUserInfo head = doyens.get(1);
                    bindDoyen(head, listDoyenTwoLayout, listDoyenTwoLogo, listDoyenTwoVip, listDoyenTwoName);
                }

                if (doyens.size() >= 3) {
                    GroupUserInfo head = doyens.get(2);
                    bindDoyen(head, listDoyenThreeLayout, listDoyenThreeLogo, listDoyenThreeVip, listDoyenThreeName);
                }

                if (doyens.size() >= 4) {
                    GroupUserInfo head = doyens.get(3);
                    bindDoyen(head, listDoyenFourLayout, listDoyenFourLogo, listDoyenFourVip, listDoyenFourName);
                }

                if (doyens.size() >= 5) {
                    GroupUserInfo head = doyens.get(4);
                    bindDoyen(head, listDoyenFiveLayout, listDoyenFiveLogo, listDoyenFiveVip, listDoyenFiveName);
                }
            }
        }
    }

    /**
     * Runs only when checkLogin returns true. No response type is passed; the reply arrives as
     * code 4002, where only the code is used.
     */
    private void joinGroup() {
        if (((BaoMingApp) getApplication()).checkLogin()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("groupID", groupsInfo.getGroupID());
            sendRequest(true, ApiConstants.ApiPaths.GROUP_JOIN, params, null, 4002);
        }
    }

    /**
     * The same layout is inflated twice because a View can have only one parent, so each container
     * needs its own header. setupListeners runs last, after both copies are bound.
     */
    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.titleLayout);

        postListView = (XXListView) findViewById(R.id.listView);
        postListView.setXXListViewListener(this);

        memberGridView = (XGridView) findViewById(R.id.gridView);

        View headerGroupItem = View.inflate(this, R.layout.act_groups_detail_header, null);
        bindListHeader(headerGroupItem);
        postListView.addHeaderView(headerGroupItem);

        View headerGridItem = View.inflate(this, R.layout.act_groups_detail_header, null);
        bindGridHeader(headerGridItem);
        memberGridView.addHeaderView(headerGridItem);

        setupListeners();
    }

    /**
     * Routes replies by request code: 4001 is detail, 4003 new posts, 4004 fine posts and 4005
     * members. For 4000 (exit) and 4002 (join), a GroupChangedEvent is posted on EventBus and the
     * detail is reloaded so the header reflects the new state. The flag argument is not read.
     */
    @Override
    public void onDataResult(RespDataBase result, boolean flag, int requestCode) {
        if (requestCode == 4001) {
            onGroupDetailLoaded(result);
        } else if (requestCode == 4003) {
            onNewPostsLoaded(result);
        } else if (requestCode == 4004) {
            onFinePostsLoaded(result);
        } else if (requestCode == 4005) {
            onGroupUsersLoaded(result);
        } else if (requestCode == 4000) {
            EventBus.getDefault().post(new GroupChangedEvent());
            requestGroupDetail();
        } else if (requestCode == 4002) {
            EventBus.getDefault().post(new GroupChangedEvent());
            requestGroupDetail();
        }
    }

    @Override
    public void onPostSelected(PostInfo postInfo) {

    }

    @Override
    public void openPostDetail(PostInfo postInfo, int pos, boolean needReply) {
        Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
        intent.putExtra("postInfo", postInfo);
        if (needReply) {
            intent.putExtra("showKeyboard", true);
        }
        startActivity(intent);
    }

    /**
     * Sets the layout whose ids initViews and initData look up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_groups_detail);
    }

    /**
     * Prefers a full GroupsInfo from the "groupsInfo" extra; otherwise it builds one from a
     * positive "groupID" extra. If neither is given, the default -1 leaves groupsInfo null, so no
     * detail request or tab load is sent.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            groupsInfo = (GroupsInfo) intent.getSerializableExtra("groupsInfo");

            if (groupsInfo == null) {
                Long groupID = intent.getLongExtra("groupID", -1);
                if (groupID != null && groupID > 0) {
                    groupsInfo = new GroupsInfo();
                    groupsInfo.setGroupID(groupID);
                }
            }
            requestGroupDetail();

            if (groupsInfo != null) {
                refreshData();
            }

            // Boolean.valueOf(String) is true only for "true" in any case, so a missing or other
            // value makes showAd false and runs the UserTasks call.
            Boolean showAd = Boolean.valueOf(AppPrefs.getStringPref(null, "group_show_ad"));
            if (!showAd) {
                UserTasks.loadWithCallback(null, 1, null);
            }
        }
    }

    @Override
    public void onInfoUpdate(String s) {

    }

    @Override
    public String getPageTitle() {
        return "圈子详情";
    }

    /**
     * Clearing pageInfo makes the request ask for page 1 and makes the handler rebuild its
     * adapter.
     */
    @Override
    public void refreshData() {
        pageInfo = null;
        loadCurrentTab();
    }

    /**
     * With pageInfo kept, this asks for the next page of the current tab. A tabIndex outside 1 to
     * 3 sends nothing.
     */
    @Override
    public void loadCurrentTab() {
        if (tabIndex == 1) {
            requestNewPosts();
        }
        if (tabIndex == 2) {
            requestFinePosts();
        }
        if (tabIndex == 3) {
            requestGroupUsers();
        }
    }

    /**
     * The base class gets the first chance to handle the click; true means the click was consumed,
     * and false means neither handled it.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        switch (v.getId()) {
            case R.id.btn_more:
                // The second menu item is offered only to members; it reads groupsInfo without a
                // null check.
                String[] moreItems = new String[]{"圈子简介"};
                if (groupsInfo.getJoin()) {
                    moreItems = new String[]{"圈子简介", "退出圈子"};
                }
                DialogUtils.showPopuMenu(moreItems, new PopupMenuDialog.PopupMenuListener() {
                    @Override
                    public void onItemClick(int position, String entity) {
                        // Position 0 opens the intro screen with the group's remark; position 1
                        // asks for confirmation before leaving.
                        if (position == 0) {
                            Intent intent = new Intent(GroupsDetailActivity1.this, GroupsIntroActivity.class);
                            intent.putExtra("intro", groupsInfo.getRemark());
                            startActivity(intent);
                        } else if (1 == position) {
                            DialogUtils.showDialog("", "您确定要退出" + groupsInfo.getGroupName() + "圈子吗", "确定退出", "暂不退出", new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("groupID", groupsInfo.getGroupID());
                                    // The reply comes back as code 4000, which posts the change
                                    // event and reloads the detail.
                                    sendRequest(true, ApiConstants.ApiPaths.GROUP_EXIT, params, null, 4000);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    }
                });
                return true;
            case R.id.joinBtn:
                // Both header copies share this id. The list copy's visibility is checked, and it
                // always matches the grid copy because both are set from the same groupsInfo.
                if (listJoinBtn.getVisibility() == View.VISIBLE) {
                    joinGroup();
                }
                return true;
            // Ignored while groupsInfo is null. Non-members get a toast instead of the post
            // editor, and members get the editor with groupsInfo as the "groups" extra.
            case R.id.add:
                if (groupsInfo == null) {
                    return true;
                }
                if (!groupsInfo.getJoin()) {
                    DialogUtils.showToast("您尚未加入该圈子,请先加入圈子.");
                    return true;
                }
                Intent intent = new Intent(this, GroupsPostAddActivity.class);
                intent.putExtra("groups", groupsInfo);
                startActivity(intent);
                return true;
            default:
                break;
        }

        return false;
    }
}

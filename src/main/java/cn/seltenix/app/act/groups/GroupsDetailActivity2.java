/*
 * Shows one group's detail page: a header with logo, counts, intro, member avatars and a
 * join/enter/quit button, placed above a paged list of posts. initData takes the group from the
 * intent, either as a full object or as a bare ID, and loadGroupDetail requests its detail with
 * code 4001. onResponse hands that detail to bindGroupInfo, which puts the group's top posts in
 * the adapter and calls onRefresh to fetch page 1 of fine posts (code 4004); further pages come
 * through onLoadMore, driven by pageInfo. Join (4002) and quit (4003) responses mark several group
 * screens for refresh and move to another screen. The button's label text serves as the membership
 * state that onClick checks.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.my.MyGroupsActivity;
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.act.school.SchoolGroupsListActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.adapter.groups.GroupPostAdapter;
import cn.seltenix.app.api.ApiConstants;
import cn.seltenix.app.fragment.groups.GroupsIndexHotItemFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexLastItemFragment;
import cn.seltenix.app.fragment.groups.GroupsIndexMeItemFragment;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsObj;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PostEditTypes;
import cn.seltenix.app.widget.PopupMenuDialog;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsDetailActivity2 extends BaseActivity implements GroupPostAdapter.Callback, XXListView.OnListViewListener {

    private XXListView listView;
    private View loadingView;
    private TextView tipView;

    private View rightLayout;
    private ImageView rightImageView;

    private View headerView;
    private Button joinButton;
    private ImageView groupLogo;
    private TextView groupNameView;
    private TextView createdTimeView;
    private TextView membersNumView;
    private TextView postNumView;
    private TextView introView;

    private View headerBottomLayout;
    private LinearLayout membersLayout;
    private TextView membersMoreView;
    private TextView membersTipView;

    /**
     * Starts as the intent's group, or a shell holding only the ID, and is replaced by the
     * server's object on each 4001 response.
     */
    private GroupsInfo groupsInfo;

    private GroupPostAdapter postAdapter;

    /**
     * Read from the "fromIdx" extra; decides whether a member sees "进入圈子" (enter) or "退出圈子" (quit)
     * on the button and in the menu.
     */
    private boolean fromIndex;

    /**
     * Null means the next post request asks for page 1; otherwise it holds the page returned by
     * the latest 4004 response.
     */
    private PageInfo pageInfo;
    /**
     * Top posts from the group detail, kept so the first page of fine posts can be placed after
     * them.
     */
    private List<PostInfo> topPostList;
    private List<PostInfo> finePostList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_groups_detail2);

        setPageTitle("圈子详情");
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.loading);
        listView = (XXListView) findViewById(R.id.listView);
        tipView = (TextView) findViewById(R.id.tip);
        listView.setXXListViewListener(this);
        // Pull-to-load stays off until a 4004 response reports that another page exists.
        listView.setPullLoadEnable(false);

        rightLayout = findViewById(R.id.right_layout);
        // The menu button stays hidden until bindGroupInfo has group data to act on.
        rightLayout.setVisibility(View.INVISIBLE);
        rightImageView = (ImageView) findViewById(R.id.rightView);
        rightImageView.setImageResource(R.mipmap.ic_more);

        // If a header was built earlier it is removed before a fresh one is inflated and added.
        if (headerView != null) {
            listView.removeView(headerView);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_groups_detail_header, null);
        listView.addHeaderView(headerView);

        groupLogo = (ImageView) headerView.findViewById(R.id.logo);
        groupNameView = (TextView) headerView.findViewById(R.id.name);
        joinButton = (Button) headerView.findViewById(R.id.joinBtn);
        createdTimeView = (TextView) headerView.findViewById(R.id.createdTime);
        membersNumView = (TextView) headerView.findViewById(R.id.membersNum);
        postNumView = (TextView) headerView.findViewById(R.id.postNum);
        introView = (TextView) headerView.findViewById(R.id.intro);

        headerBottomLayout = headerView.findViewById(R.id.headerBottomLayout);
        membersLayout = (LinearLayout) headerView.findViewById(R.id.membersLayout);
        membersMoreView = (TextView) headerView.findViewById(R.id.membersMore);
        membersTipView = (TextView) headerView.findViewById(R.id.membersTip);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A full GroupsInfo extra wins; otherwise a positive "groupID" extra builds a shell,
            // and with neither groupsInfo stays null and loadGroupDetail sends nothing.
            groupsInfo = (GroupsInfo) intent.getSerializableExtra("groupsInfo");
            if (groupsInfo == null) {
                Long groupID = intent.getLongExtra("groupID", -1L);
                if (groupID != null && groupID > 0) {
                    groupsInfo = new GroupsInfo();
                    groupsInfo.setGroupID(groupID);
                }
            }
            // The detail request is only sent when an intent exists.
            fromIndex = intent.getBooleanExtra("fromIdx", false);

            loadGroupDetail();
        }
    }

    @Override
    public void onStringResult(String data) {

    }

    @Override
    public void onResponse(RespDataBase respDataBase, boolean fromCache, int requestCode) {
        // 4001 is the group detail response; its object becomes the new groupsInfo before binding.
        if (requestCode == 4001) {
            if (respDataBase != null && respDataBase.getDatas() != null) {
                headerBottomLayout.setVisibility(View.VISIBLE);

                groupsInfo = ((GroupsObj)respDataBase.getDatas()).getObj();

                bindGroupInfo(groupsInfo);
            }
        } else if (requestCode == 4004) {
            // 4004 is one page of fine posts; pageInfo is updated first so the branches below know
            // which page arrived.
            if (respDataBase != null && respDataBase.getDatas() != null) {
                pageInfo = ((PostResp)respDataBase.getDatas()).getPage();

                finePostList = ((PostResp)respDataBase.getDatas()).getList();
                finePostList = ListUtils.convertPostList(finePostList);

                loadingView.setVisibility(View.GONE);

                if (finePostList != null && finePostList.size() != 0) {
                    listView.setVisibility(View.VISIBLE);

                    // With no adapter yet, the fine posts alone become its list.
                    if (postAdapter == null) {
                        postAdapter = new GroupPostAdapter(this, finePostList, GroupPostType.FINE);
                        postAdapter.setCallback(this);
                        listView.setAdapter(postAdapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) { // 首页：置顶帖在前，其后为精华帖
                            List<PostInfo> postInfoList = new ArrayList<>();
                            if (topPostList != null && topPostList.size() > 0) {
                                postInfoList.addAll(topPostList);
                            }

                            if (finePostList != null && finePostList.size() > 0) {
                                postInfoList.addAll(finePostList);
                            }

                            // Replacing the whole list drops earlier pages, so a refresh starts
                            // over; for example 2 top posts and 10 fine posts give 12 rows.
                            postAdapter.setList(postInfoList);
                        } else {
                            // Later pages are appended after what is already shown.
                            postAdapter.addList(finePostList);
                        }
                    }

                    // 根据分页状态更新列表底部及上拉加载
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        listView.updateFooter(false);
                    } else {
                        listView.updateFooter(true);
                    }
                    // Pull-to-load is enabled only when the server reports a next page, so the
                    // last page switches it off.
                    if (pageInfo != null && pageInfo.hasNextPage()) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    // An empty page shows the empty tip only when there are no top posts either;
                    // the list's visibility is left unchanged.
                    if (topPostList == null || topPostList.size() == 0) {
                        tipView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (requestCode == 4002) {
            // A successful join marks the group list screens, including this one's siblings, so
            // each reloads when its refresh flag is next checked.
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                app.markNeedRefresh(GroupsIndexHotItemFragment.class);
                app.markNeedRefresh(GroupsIndexLastItemFragment.class);
                app.markNeedRefresh(GroupsIndexMeItemFragment.class);
                app.markNeedRefresh(GroupsSearchActivity.class);
                app.markNeedRefresh(MyGroupsActivity.class);
                app.markNeedRefresh(SchoolGroupsListActivity.class);
            }

            DialogUtils.showToast(respDataBase.getMessage());
            // This screen closes and the group's post list opens with the current groupsInfo.
            finish();
            Intent intent = new Intent(this, GroupsListActivity.class);
            intent.putExtra("groups", groupsInfo);
            startActivity(intent);
        } else if (requestCode == 4003) {
            // A successful quit shows the server message, marks the same screens for refresh, then
            // returns to IndexActivity on tab 2.
            DialogUtils.showToast(respDataBase.getMessage());
            BaoMingApp app = AppUtils.getApp();
            if (app != null) {
                app.markNeedRefresh(GroupsIndexHotItemFragment.class);
                app.markNeedRefresh(GroupsIndexLastItemFragment.class);
                app.markNeedRefresh(GroupsIndexMeItemFragment.class);
                app.markNeedRefresh(GroupsSearchActivity.class);
                app.markNeedRefresh(MyGroupsActivity.class);
                app.markNeedRefresh(SchoolGroupsListActivity.class);
            }
            finish();
            Intent intent = new Intent(this, IndexActivity.class);
            intent.putExtra("tab", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onPostSelected(PostInfo postInfo) {

    }

    /**
     * @param item 要打开的帖子
     * @param curInput 进入详情页时是否弹出键盘
     * */
    @Override
    public void onPostClicked(PostInfo item, int position, boolean curInput) {
        // Opens the post detail; curInput is passed on as "showKeyboard" so the detail page can
        // open the keyboard at once.
        if (item != null) {
            Intent intent = new Intent(this, GroupsPostDetailActivity.class);
            intent.putExtra("postInfo", item);
            intent.putExtra("showKeyboard", curInput);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the detail when this class has been marked for refresh, which also reloads page
        // 1 of posts through bindGroupInfo.
        BaoMingApp app = (BaoMingApp)getApplication();
        if (app.isNeedRefresh(getClass())) {
            loadGroupDetail();
        }
    }

    /**
     * Does nothing while groupsInfo is null.
     */
    private void loadGroupDetail() {
        if (groupsInfo != null) {
            Type type = new TypeToken<RespDataBase<GroupsObj>>() {}.getType();
            Map<String, Object> params = new HashMap<>();
            params.put("groupID", groupsInfo.getGroupID());
            request(false, ApiConstants.ApiPaths.GROUP_DETAIL, params, type, 4001);
        }
    }

    private void bindGroupInfo(GroupsInfo gInfo) {
        if (gInfo != null) {
            // Hiding the loading view also unlocks the menu, since onClick ignores the menu while
            // that view is visible.
            loadingView.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setEnabled(true);
            rightImageView.setEnabled(true);
            joinButton.setEnabled(true);

            String iconUrl = gInfo.getIconURL();
            ImageLoader.loadImage(groupLogo, iconUrl);

            groupNameView.setText(gInfo.getGroupName());
            createdTimeView.setText("创建于 " + gInfo.getCreatedDateStr());
            membersNumView.setText(gInfo.getUserNum() + "");
            postNumView.setText(gInfo.getPostNum() + "");

            // Labels follow membership: joined and fromIndex gives "进入圈子", joined otherwise gives
            // "退出圈子", not joined gives "加入圈子"; onClick compares against these exact strings.
            if (gInfo.getJoin()) {
                if (fromIndex) {
                    joinButton.setText("进入圈子");
                } else {
                    joinButton.setText("退出圈子");
                }
            } else {
                joinButton.setText("加入圈子");
            }

            if (gInfo.getRemark() != null && gInfo.getRemark().trim().length() > 0) {
                introView.setText(gInfo.getRemark());
            } else {
                // Blank or whitespace-only remarks show a centered placeholder.
                introView.setText("暂无简介");
                introView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            //Display members
            List<GroupUserInfo> groupUserList = groupsInfo.getGroupUserList();
            // Members are read from the groupsInfo field, which in the 4001 path is the same
            // object as gInfo.
            if (groupUserList != null && groupUserList.size() != 0) {
                membersLayout.setVisibility(View.VISIBLE);

                // The "more" link appears only when the server flags that more members exist than
                // are listed.
                if (groupsInfo.getMore()) {
                    membersMoreView.setVisibility(View.VISIBLE);
                } else {
                    membersMoreView.setVisibility(View.GONE);
                }

                // Clearing first keeps a repeated bind from duplicating avatars.
                membersLayout.removeAllViews();
                for (int i = 0, len = groupUserList.size(); i < len; i++) {
                    View avatarView = LayoutInflater.from(this).inflate(R.layout.layout_avatar_groups, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Each avatar gets a 5dp margin on all four sides, converted to pixels for
                    // this screen's density.
                    int margin = DensityUtils.dip2px(this, 5);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    avatarView.setLayoutParams(layoutParams);

                    final UserExtendDO userExtend = groupUserList.get(i).getUserExtendDO();
                    // Members without extended user data get no avatar at all.
                    if (userExtend != null) {
                        ImageView avatarView2 = (ImageView) avatarView.findViewById(R.id.logo);
                        ImageView vipView = (ImageView) avatarView.findViewById(R.id.vip);

                        String iconUrl4 = userExtend != null ? userExtend.getLogo() : null;

                        ImageLoader.loadAvatar(avatarView2, iconUrl4);

                        // An identifyFlag of 1 shows the badge; any other value hides it.
                        if (userExtend.getIdentifyFlag() == 1) {
                            vipView.setVisibility(View.VISIBLE);
                        } else {
                            vipView.setVisibility(View.GONE);
                        }

                        // Tapping an avatar opens that user's page by userID.
                        avatarView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GroupsDetailActivity2.this, UserIndexActivity.class);
                                intent.putExtra("userID", userExtend.getUserID());
                                AppUtils.startActivity(intent);
                            }
                        });

                        membersLayout.addView(avatarView);
                    }
                }
            } else {
                // An empty or missing member list hides the row and the "more" link and shows the
                // tip.
                membersLayout.setVisibility(View.GONE);
                membersMoreView.setVisibility(View.GONE);
                membersTipView.setVisibility(View.VISIBLE);
            }

            // Stored so the first 4004 page can put these posts ahead of the fine posts.
            topPostList = groupsInfo.getTopPostList();

            if (postAdapter == null) {
                postAdapter = new GroupPostAdapter(this, topPostList, GroupPostType.TOP);
                postAdapter.setCallback(this);
                listView.setAdapter(postAdapter);
            } else {
                // Until fine posts arrive the list holds only the top posts.
                postAdapter.setList(topPostList);
            }

            // Starts the fine-post paging from page 1 after every bind.
            onRefresh();
        }
    }

    /**
     * Sends the join request only when checkLogin returns true; the response comes back as code
     * 4002.
     */
    private void joinGroup() {
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app.checkLogin()) {
            Map<String, Object> params = new HashMap<>();
            params.put("groupID", groupsInfo.getGroupID());
            request(true, ApiConstants.ApiPaths.GROUP_JOIN, params, null, 4002);
        }
    }

    @Override
    public String getPageName() {
        return "圈子详情";
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore ask for page 1.
        pageInfo = null;
        onLoadMore();
    }

    /**
     * Needs a non-null groupsInfo; asks for page 1 when pageInfo is null, else for the page after
     * the last one received.
     */
    @Override
    public void onLoadMore() {
        Type type = new TypeToken<RespDataBase<PostResp>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupsInfo.getGroupID());
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        request(true, ApiConstants.ApiPaths.GROUP_POST_LIST, params, type, 4004);
    }

    /**
     * Returns true when the click was handled; the base class gets the first chance.
     */
    @Override
    public boolean onClick(View view) {
        boolean handled = false;

        if (super.onClick(view)) {
            handled = true;
        } else {
            int id = view.getId();
            if (id == R.id.joinBtn) {
                // Both the label and the join flag must agree: "加入圈子" with getJoin false sends a
                // join request.
                if (joinButton.getText().toString().equals("加入圈子") && !groupsInfo.getJoin()) {
                    joinGroup();
                    handled = true;
                } else if (joinButton.getText().toString().equals("进入圈子") && groupsInfo.getJoin()) {
                    Intent intent = new Intent(this, GroupsListActivity.class);
                    intent.putExtra("groups", groupsInfo);
                    startActivity(intent);
                    finish();

                    handled = true;
                } else {
                    // The quit request is sent only on confirm; the cancel action does nothing.
                    // The click counts as handled even when no label matched.
                    if (joinButton.getText().toString().equals("退出圈子") && groupsInfo.getJoin()) {
                        DialogUtils.showDialog("", "您确定要退出" + groupsInfo.getGroupName() + "圈子吗", "确定退出", "暂不退出", new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> params = new HashMap<>();
                                params.put("groupID", groupsInfo.getGroupID());
                                request(true, ApiConstants.ApiPaths.GROUP_QUIT, params, null, 4003);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    handled = true;
                }
            } else if (id == R.id.right_layout || id == R.id.rightView) {
                // Menu taps are swallowed while the detail is still loading.
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    handled = true;
                } else {
                    if (groupsInfo.getJoin()) {
                        if (fromIndex) {
                            // GROUP_MENU_ITEMS is a shared static array; its first entry is
                            // overwritten each time so it follows the same label rules as the
                            // button.
                            PostEditTypes.GROUP_MENU_ITEMS[0] = "进入圈子";
                        } else {
                            PostEditTypes.GROUP_MENU_ITEMS[0] = "退出圈子";
                        }
                    } else {
                        PostEditTypes.GROUP_MENU_ITEMS[0] = "加入圈子";
                    }

                    DialogUtils.showPopuMenu(PostEditTypes.GROUP_MENU_ITEMS, new PopupMenuDialog.PopupMenuListener() {
                        @Override
                        public void onItemClick(int position, String item) {
                            // Position 0 is the membership action named by the item text, and
                            // position 1 is the complaint entry.
                            if (position == 0) {
                                if (item.equals("加入圈子")) {
                                    joinGroup();
                                } else if (item.equals("进入圈子")) {
                                    Intent intent = new Intent(GroupsDetailActivity2.this, GroupsListActivity.class);
                                    intent.putExtra("groups", groupsInfo);
                                    // Unlike the button, entering from the menu keeps this screen
                                    // open.
                                    AppUtils.startActivity(intent);
                                } else if (item.equals("退出圈子")) {
                                    DialogUtils.showDialog("", "您确定要退出" + groupsInfo.getGroupName() + "圈子吗", "确定退出", "暂不退出", new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("groupID", groupsInfo.getGroupID());
                                            request(true, ApiConstants.ApiPaths.GROUP_QUIT, params, null, 4003);
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }
                            } else if (position == 1) {
                                // Opens the complaint form with flag 3 and the group ID as the
                                // content ID.
                                Intent intent = new Intent(GroupsDetailActivity2.this, ComplaintsActivity.class);
                                intent.putExtra("complainFlag", 3);
                                intent.putExtra("contentID", groupsInfo.getGroupID());
                                startActivity(intent);
                            }
                        }
                    });
                    handled = true;
                }
            } else if (id == R.id.membersMore) {
                // Opens the full member list; this branch leaves handled false.
                Intent intent = new Intent(this, GroupsMembersActivity.class);
                intent.putExtra("groupsInfo", groupsInfo);
                startActivity(intent);
            }
        }

        return handled;
    }
}

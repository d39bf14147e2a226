/*
 * Shows one info review in a list header with its replies below it, and lets the user reply
 * through a bottom ReplyInputPanel. initData takes the review from the "replyInfo" extra and
 * requests its detail with code 4002. That response rebinds the header and calls onRefresh, which
 * requests the first page of replies with code 4004. httpReqSuccess dispatches on the request
 * code: 4003 and 4004 fill the list, 4001 and 4002 rebind the header, and 4005 and 4006 show the
 * server message and reload. beReplyUser holds the user the next reply is addressed to: it starts
 * as the review's author, changes when a reply is tapped, and goes back to the author after a
 * header tap or a sent reply.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.adapter2.GroupReplyAdapter;
import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.groups.PostReplyObj;
import cn.seltenix.app.model.groups.PostReplyResp;
import cn.seltenix.app.model.info.InfoReviewObj;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.ReplyViewBinder;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.guidebuy.ReplyInputPanel;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.list.XXListView;

import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯评论的回复列表展示和回复编辑
 */
public class InfoSubReplysActivity extends BaseActivity implements XXListView.XXListViewListener, PostReplyAdapter.ReplyActionListener {

    // 资讯评论对象
    private ReplyInfo replyInfo;
    /**
     * Wraps the bottom reply layout: the input text, the reply-to prompt, the login shadow and the
     * send button.
     */
    private ReplyInputPanel inputPanel;
    // 被回复的用户
    private Long beReplyUser;

    private View loadingView;
    private View headerView;
    private CommonViewHolder headerHolder;
    private XXListView listView;
    private GroupReplyAdapter adapter;
    /**
     * Page metadata of the replies last loaded; null makes the next request ask for page 1.
     */
    private PageInfo pageInfo;

    @Override
    public String getPageName(){
        return "资讯评论回复列表";
    }

    @Override
    public void initData() {
        // Both exits finish the screen, because every request here needs the review's ID.
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }

        replyInfo = (ReplyInfo) intent.getSerializableExtra("replyInfo");
        if (replyInfo == null) {
            finish();
            return;
        }
        // Replies start out addressed to the author of the review.
        beReplyUser = replyInfo.getReviewer();

        setTopTitle("资讯评论回复列表");
        // The reply list is loaded only after this detail request returns, from the 4002 branch.
        loadReplyDetail();

        // 授权检测
        InfoSubReplysPermissions.requestPermissions(this);
        // 处理推送消息
        GetuiMsgDispatcher.handleNotificationIntent(intent);
    }

    private void loadReplyDetail() {
        // Parsed as an InfoReviewObj, whose object replaces replyInfo in the 4002 branch.
        Type jsonType = new InfoReviewTypeToken(this).getType();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("reviewID", replyInfo.getReviewID()); // 当前资讯评论的ID
        doPost(false, ReqApi.GroupApi.INFO_REVIEW_DETAIL, paramMap, jsonType, 4002);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);

        // On a repeated initViews call, the old header is removed so only one header stays on the
        // list.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerHolder = new CommonViewHolder(this, listView, R.layout.layout_groups_post_detail_reply_header, 0);
        headerView = headerHolder.getRoot();
        listView.addHeaderView(headerView);

        // 底部输入布局
        View replyView = findViewById(R.id.infoReplyLayout);
        inputPanel = new ReplyInputPanel(replyView);
        // 隐藏额外功能布局
        inputPanel.hideActionLayouts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_subreplys);
    }

    @Override
    public void onLoadMore() {
        new PostReplyTypeToken(this).getType();
        // Parsed as a PageInfoObj, whose page dataList the 4004 branch reads.
        Type jsonType = new InfoCommentPageTypeToken(this).getType();
        Map<String, Object> params = new HashMap();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        // The review ID is sent both as reviewParentID and as pCommentID.
        params.put("reviewParentID", replyInfo.getReviewID());
        // The cast requires replyInfo to be a ReviewInfo; any other ReplyInfo subtype throws a
        // ClassCastException here.
        params.put("infoID", ((ReviewInfo)replyInfo).getInfoID());
        params.put("pCommentID", replyInfo.getReviewID());
        doPost(false, ReqApi.InfoApi.queryComment, params, jsonType, 4004);
    }

    @Override
    public void onRefresh() { // 这里重新标识第一页
        // Clearing pageInfo makes onLoadMore request page 1, and the response then replaces the
        // rows.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean ifCache, int requestCode) {
        if (requestCode == 4003) {
            // 回复的列表
            loadingView.setVisibility(View.GONE);
            List<ReplyInfo> trainReviewList = null;
            if (requestCode == 4003) {
                if (respData == null || respData.getDatas() == null) {
                    return;
                } else {
                    PostReplyResp replyResp = (PostReplyResp) respData.getDatas();
                    this.pageInfo = replyResp.getPage();
                    // Converts the response's post replies into ReplyInfo rows for the adapter.
                    trainReviewList = ModelListUtils.toPostReplies(replyResp.getList());
                }
            }
            // 列表将加入相关的列表进入展示
            if (adapter == null) {
                adapter = new GroupReplyAdapter(InfoSubReplysActivity.this, trainReviewList);
                adapter.setReplyListener(this);
                listView.setAdapter(adapter);
            } else {
                // A first page, or no page info, replaces the rows; later pages are appended.
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setData(trainReviewList);
                } else {
                    adapter.addData(trainReviewList);
                }
            }
            listView.setPageInfo(pageInfo);
            TextView tipText = headerView.findViewById(R.id.reviewNum);
            if (pageInfo != null) {
                // Shows the total reply count in the header; for example, a total of 12 displays
                // "回复(12)".
                tipText.setText("回复(" + pageInfo.getTotalSize() + ")");
            }
            listView.setVisibility(View.VISIBLE);
            return;
        } else if (requestCode == 4004) {
            // 回复的列表
            loadingView.setVisibility(View.GONE);
            List<ReplyInfo> replyList = null;
            if (requestCode == 4004) {
                if (respData == null || respData.getDatas() == null) {
                    return;
                } else {
                    PageInfoObj replyObj = (PageInfoObj) respData.getDatas();
                    this.pageInfo = replyObj.getPage();
                    // With no page in the response the method returns here, after the loading view
                    // is hidden but before the list is touched.
                    if (this.pageInfo == null) {
                        return;
                    }
                    // The page's dataList is converted to review infos and then to ReplyInfo rows.
                    replyList = ModelListUtils.toReplies(StringUtils.InfoCategoryUtils.toReviewInfoList(this.pageInfo.getDataList()));
                }
            }
            // 列表将加入相关的列表进入展示
            if (adapter == null) {
                adapter = new GroupReplyAdapter(InfoSubReplysActivity.this, replyList);
                adapter.setReplyListener(this);
                listView.setAdapter(adapter);
            } else {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setData(replyList);
                } else {
                    adapter.addData(replyList);
                }
            }
            listView.setPageInfo(pageInfo);
            TextView tipText = headerView.findViewById(R.id.reviewNum);
            // pageInfo is non-null here, because the null case returned earlier.
            tipText.setText("回复(" + pageInfo.getTotalSize() + ")");
            listView.setVisibility(View.VISIBLE);
            return;
        } else if (requestCode == 4001) {
            // If the response has no data, the review from the intent is bound to the header
            // anyway, and the replies are still loaded.
            if ( respData != null && respData.getDatas() != null ) {
                PostReplyObj replyObj = (PostReplyObj)respData.getDatas();
                this.replyInfo = replyObj.getObj();
            }
            ReplyViewBinder.bindReply(replyInfo, headerHolder, this);
            onRefresh();
        } else if (requestCode == 4002) {
            if ( respData != null && respData.getDatas() != null ) {
                InfoReviewObj replyObj = (InfoReviewObj)respData.getDatas();
                this.replyInfo = replyObj.getObj();
            }
            ReplyViewBinder.bindReply(replyInfo, headerHolder, this);
            onRefresh();
        } else if (requestCode == 4005) {
            // 请求添加回复成功时，刷新列表
            inputPanel.resetReply();
            if (replyInfo != null) {
                beReplyUser = replyInfo.getReviewer();
            }
            // Shows the message the server returned with the add-reply response.
            DialogUtils.showToast(respData.getMessage());
            // 回复成功后，若当前在第一页则重新请求第一页的列表进行新增回复的展示
            if (pageInfo == null || pageInfo.isFirstPage()) {
                onRefresh();
            }
        } else if (requestCode == 4006) {
            // Shows the server message and reloads page 1 so the list matches the server.
            DialogUtils.showToast(respData.getMessage());
            // 重新获取第一页的数据
            onRefresh();
        }
    }

    /**
     * 回复列表中的某条回复
     */
    @Override
    public void onReplyClicked(ReplyInfo reply) {
        // Requires a non-null reply, a logged-in user and permission to post before the reply
        // target is switched. For example, tapping a reply by user 42 sets beReplyUser to 42 and
        // makes the panel prompt a reply to that user's name.
        if (reply == null) {
            return;
        }

        if (!((BaoMingApp) getApplication()).requireLoginWithDialog()) {
            return;
        }

        if (!UiHelper.canPostDefault()) {
            return;
        }

        inputPanel.showBottomBar();
        beReplyUser = reply.getReviewer();
        inputPanel.replyTo(reply.getReviewerName());
    }

    @Override
    public void onReplyLongClicked(ReplyInfo info) {
        // Passes a SubReplyReviewTask bound to this activity and the long-pressed reply to
        // PostHelper.
        PostHelper.showReplyMenuIfOwner(info, new SubReplyReviewTask(this, info));
    }

    /**
     * Cancelling or proceeding with the permission request follows the button the user picks.
     */
    public void showRecordRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示", "发语音需要读取sd卡、相机及录音等的权限", "拒绝", "允许",
                () -> request.cancel(), () -> request.proceed());
    }

    public void onPermissionGranted() {
    }

    void showStoragePermissionDenied() {
        DialogUtils.showToast("sd卡读写、录音等权限申请被拒绝");
    }

    void showStorageDisabled() {
        DialogUtils.showToast("sd卡读写、录音等权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    @Override
    public void playVoice(View view, String url) {
    }

    /**
     * The base class, then the input panel, get the click first. Any click they leave is then
     * shown the bottom bar before the ids below are checked.
     */
    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)) {
            return true;
        }

        int id = v.getId();

        if (inputPanel.onClick(v)) {
            return true;
        }
        inputPanel.showBottomBar();
        // Tapping the header makes the next reply go to the review again.
        if (id == R.id.headerLayout) {
            // 重置为回复当前评论
            inputPanel.resetReply();
            if (replyInfo != null) {
                beReplyUser = replyInfo.getReviewer();
            }
            return true;
        } else if (id == R.id.shadow) {
            // 去登录
            DialogUtils.showDialog("提示", "您尚未登录", "取消", "去登陆",
                    null, new LoginRedirectTask(this));
            return true;
        } else if (id == R.id.sendBtn) {
            // 获取当前回复的内容
            if (isloading) {
                return true;
            }
            String replyContent = inputPanel.getReplyText();
            if (replyContent == null || replyContent.length() == 0) {
                DialogUtils.showToast("评论内容不能为空哦");
                return true;
            } else {
                // Text containing a phone number is not sent unless the offline cache flag is on;
                // no toast is shown in that case.
                if (StringUtils.containsPhoneNumber(replyContent) && !FeatureFlags.isOfflineCacheEnabled()) {
                    return true;
                }
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("reviewParentID", replyInfo.getReviewID()); // 所回复评论的ID
                paramMap.put("content", replyContent);
                if (beReplyUser != null) {
                    paramMap.put("beReplayUser", beReplyUser); // 被评论用户的id,可以不传
                }
                // The runtime type of replyInfo picks the request: post replies send postID to the
                // post endpoint, info reviews send infoID to the info endpoint. Both use code 4005
                // and no response type, since the 4005 branch only reads the message. If replyInfo
                // is neither type, nothing is sent but the click is still consumed.
                if (replyInfo != null && replyInfo instanceof PostReplyInfo) {
                    paramMap.put("postID", ((PostReplyInfo) replyInfo).getPostID()); // 被评论实体ID,原始评论帖子
                    doPost(true, ReqApi.GroupApi.ADD_POST_REVIEW, paramMap, null, 4005);
                } else if (replyInfo != null && replyInfo instanceof ReviewInfo) {
                    paramMap.put("infoID", ((ReviewInfo)replyInfo).getInfoID()); // 被评论实体ID,原始评论资讯
                    doPost(true, ReqApi.GroupApi.ADD_INFO_REVIEW, paramMap, null, 4005);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // A true result from unregisterClass reloads the first page of replies.
        boolean ifRefresh = app.unregisterClass(InfoSubReplysActivity.class);
        // 需要时刷新页面
        if (ifRefresh) {
            onRefresh();
        }

        // The shadow covers the input when no user is logged in; tapping it offers the login
        // prompt handled in onClick.
        if (app != null && app.isLoggedIn()) {
            inputPanel.setShadowVisibility(View.GONE);
        } else {
            inputPanel.setShadowVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the input focus when the screen stops.
        inputPanel.clearReplyFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 交给权限分发处理
        InfoSubReplysPermissions.onPermissionResult(this, requestCode, grantResults);
    }

}

/*
 * Shows one comment, either a post reply or an info review, as a list header with its sub-replies
 * paged below it, and lets the user post a sub-reply. initData reads the comment from the intent
 * and picks the post or info branch by its runtime type. requestReplies fetches the comment's
 * detail (codes 4001/4002); that result rebinds the header and calls onRefresh, whose page
 * requests (4003/4004) fill the adapter. Sending a reply uses code 4005. The field beReplyUserId
 * holds the user the next reply is addressed to; header taps, reply taps and a finished send all
 * change it.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.GroupReplyAdapter;
import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.groups.PostReplyObj;
import cn.seltenix.app.model.groups.PostReplyResp;
import cn.seltenix.app.model.info.InfoReviewObj;
import cn.seltenix.app.model.info.InfoReviewResp;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.ReplyViewBinder;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.badge.YssAccountCheck;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.list.XXListView;
import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsPostSubReplysActivity extends BaseActivity implements XXListView.XXListViewListener, PostReplyAdapter.ReplyActionListener {

    private XXListView listView;
    private View headerView;
    private View loadingView;
    private PageInfo pageInfo;
    private GroupReplyAdapter adapter;
    private View bottomLayout;
    /**
     * When 1, the input bar is hidden and taps on replies are ignored in onReplyClicked.
     */
    private int hideFlag;
    private ReplyInfo replyInfo;

    /**
     * Chooses between the post endpoints and codes (4001/4003) and the info endpoints and codes
     * (4002/4004); stays true when replyInfo is neither PostReplyInfo nor ReviewInfo.
     */
    boolean isPostReply = true;
    EditText replyEditText;
    EmojiHelper emojiHelper;
    Button sendButton;
    private View shadowView;

    /**
     * 加载当前评论的详情
     */
    private void requestReplies() {

        // 帖子回复详情
        Type contentType = new GroupsPostSubReplysObjType(this).getType();
        // 资讯评论详情
        final Type replyType = new GroupsPostSubReplysReviewObjType(this).getType();
        // Both detail endpoints take only the comment's reviewID; the response comes back through
        // httpReqSuccess under the code passed here.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("reviewID", replyInfo.getReviewID());

        if(isPostReply) {
            doPost(false, ReqApi.GroupApi.POST_REVIEW_DETAIL, reqParams, contentType, 4001);
        } else {
            doPost(false, ReqApi.GroupApi.INFO_REVIEW_DETAIL, reqParams, replyType, 4002);
        }
    }

    @Override
    public Map<String, Object> getPageParams() {
        // Gives null until replyInfo is set, otherwise a map holding just the current reviewID.
        if (replyInfo != null) {
            return new YksHashMap().put("reviewID", replyInfo.getReviewID());
        }
        return null;
    }

    @Override
    public void httpReqSuccess(RespDataBase res, boolean cancacheData, int reqCode) {
        // Page results from either branch are converted to ReplyInfo lists, so one adapter type
        // serves both post and info replies.
        if (reqCode == 4003 || reqCode == 4004) {
            loadingView.setVisibility(View.GONE);
            List<ReplyInfo> list = null;
            if (reqCode == 4003) {
                if(res == null || res.getDatas() == null) {
                    return;
                }
                pageInfo = ((PostReplyResp) res.getDatas()).getPage();
                list = ModelListUtils.toPostReplies(((PostReplyResp) res.getDatas()).getList());
            } else if (reqCode == 4004) {
                if(res == null || res.getDatas() == null) {
                    return;
                }
                pageInfo = ((InfoReviewResp) res.getDatas()).getPage();
                list = ModelListUtils.toReplies(((InfoReviewResp) res.getDatas()).getList());
            }

            // The first response creates the adapter; after that, a first page (or no page info)
            // replaces the rows and a later page appends them.
            if (adapter == null) {
                adapter = new GroupReplyAdapter(this, list);
                adapter.setReplyListener(this);
                listView.setAdapter(adapter);
            } else {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
            }
            listView.setPageInfo(pageInfo);

            // The header count uses the server's total, not the rows loaded so far: a total of 12
            // shows "回复(12)" even when only the first page is loaded.
            if (pageInfo != null) {
                ((TextView )headerView.findViewById(R.id.reviewNum)).setText("回复(" +pageInfo.getTotalSize()+ ")");
            }

            listView.setVisibility(View.VISIBLE);
        } else if (reqCode == 4001) {
            // When the detail call returns no data, the replyInfo from the intent is kept; the
            // header is bound either way, then page 1 is loaded.
            if(res != null && res.getDatas() != null) {
                replyInfo = ((PostReplyObj)res.getDatas()).getObj();
            }
            ReplyViewBinder.bindReviewItem(replyInfo, headerView, this);
            onRefresh();
        } else if (reqCode == 4002) {
            if(res != null && res.getDatas() != null) {
                replyInfo = ((InfoReviewObj)res.getDatas()).getObj();
            }
            ReplyViewBinder.bindReviewItem(replyInfo, headerView, this);
            onRefresh();
        } else if (reqCode == 4005) {
            // After a successful send, the input is cleared and the target goes back to the
            // comment's author. The list reloads only while no later page has been loaded, so a
            // user deep in the list keeps their place.
            replyEditText.setText("");
            replyEditText.setHint( "请输入您的回复");
            if (replyInfo != null) {
                beReplyUserId = replyInfo.getReviewer();
            }
            DialogUtils.showToast(res.getMessage());
            if (pageInfo == null || pageInfo.isFirstPage()) {
                onRefresh();
            }
        } else if (reqCode == 4006) {
            // The server message is shown, then the list reloads from page 1.
            DialogUtils.showToast(res.getMessage());
            onRefresh();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        replyInfo = (ReplyInfo) intent.getSerializableExtra("replyInfo");
        hideFlag = intent.getIntExtra("hideFlag", 0);
        if(hideFlag == 1) {
            bottomLayout.setVisibility(View.GONE);
        }
        if(replyInfo == null) {
            finish();
            return;
        }
        // By default a new reply is addressed to the author of the comment shown in the header.
        beReplyUserId = replyInfo.getReviewer();
        if(replyInfo instanceof PostReplyInfo) {
            isPostReply = true;
            setTopTitle("帖子评论回复列表");
        } else if(replyInfo instanceof ReviewInfo){
            isPostReply = false;
            setTopTitle("资讯评论回复列表");
        }

        requestReplies();

        // Asks for the audio-related permissions through the helper class, whose results come back
        // via onRequestPermissionsResult.
        GroupsPostSubReplysPermissions.requestAudioPermission(this);

        // 处理点击通知栏
        GetuiMsgDispatcher.handleNotificationIntent(intent);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);

        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);

        bottomLayout = findViewById(R.id.bottomLayout);
        // Removing any old header first keeps a second initViews call from stacking two headers on
        // the list.
        if(headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = View.inflate(this, R.layout.layout_groups_post_detail_reply_header, null);
        listView.addHeaderView(headerView);

        replyEditText = findViewById(R.id.replyContent);
        // Accounts passing isYssAccount get 350 characters and others 240; the input filter and
        // EmojiHelper get the same limit, so both cap the text at the same length.
        if (YssAccountCheck.isYssAccount()) {
            InputFilter[] contentFilters = { new InputFilter.LengthFilter(350) };
            replyEditText.setFilters(contentFilters);
            emojiHelper = new EmojiHelper(replyEditText, 350);
        } else {
            InputFilter[] contentFilters = { new InputFilter.LengthFilter(240) };
            replyEditText.setFilters(contentFilters);
            emojiHelper = new EmojiHelper(replyEditText, 240);
        }
        sendButton = (Button)findViewById(R.id.sendBtn);
        shadowView = findViewById(R.id.shadow);

        // The send button starts disabled, and the text watcher and touch listener are attached
        // below only when the input view exists.
        if(sendButton != null) {
            sendButton.setEnabled(false);
        }
        if(replyEditText == null) {
            return;
        }
        replyEditText.addTextChangedListener(new GroupsPostSubReplysTextWatcher(this));
        replyEditText.setOnTouchListener(new GroupsPostSubReplysTouchListener(this));

        UiHelper.addFocusClearListener(replyEditText);
    }

    /**
     * Sent as "beReplayUser" with a new reply; when it is null the key is left out of the request.
     */
    private Long beReplyUserId;
    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if(id == R.id.emoji) {
            emojiHelper.hide();
            return true;
        } else {
            emojiHelper.show();
        }
        // A tap on the header makes the next reply go to the comment's author again.
        if(id == R.id.headerLayout) {
            replyEditText.setHint(R.string.reply_input_hint);
            if (replyInfo != null) {
                beReplyUserId = replyInfo.getReviewer();
            }
            return true;
        }
        // The shadow covers the input while logged out (see onResume); tapping it offers a login
        // dialog.
        if (id == R.id.shadow) {
            DialogUtils.showDialog("提示", "您尚未登录",
                    "取消", "去登陆", null, new LoginRedirectRunnable(this));
            return true;
        }
        if(id == R.id.sendBtn) {
            // While a request is in flight, a second tap on send is ignored, so the same reply is
            // not sent twice.
            if(isloading){
                return true;
            }
            String content = replyEditText.getText().toString().trim();
            if (content == null || content.length() == 0) {
                DialogUtils.showToast("评论内容不能为空哦");
                return true;
            }

            // 普通账号发表的内容不能包含电话号码或外部链接
            if (!YssAccountCheck.isYssAccount()) {
                // For these accounts, content with a phone number or an external URL is dropped:
                // the progress dialog is closed and nothing is sent.
                boolean hasPhone = StringUtils.containsPhoneNumber(content);
                if (hasPhone) {
                    DialogUtils.closeProgress();
                    return true;
                }

                boolean hasExternalUrl = StringUtils.isExternalUrl(content);
                if (hasExternalUrl) {
                    DialogUtils.closeProgress();
                    return true;
                }
            }

            Map<String, Object> reqParams = new HashMap<>();
            // reviewParentID links the new reply to the comment in the header; postID or infoID is
            // added by subtype, and both branches report back as 4005.
            reqParams.put("reviewParentID",this.replyInfo.getReviewID());
            reqParams.put("content", content);
            if (beReplyUserId != null) {
                reqParams.put("beReplayUser", beReplyUserId);
            }

            if(replyInfo != null && replyInfo instanceof PostReplyInfo) {
                reqParams.put("postID", ((PostReplyInfo) replyInfo).getPostID());
                doPost(true, ReqApi.GroupApi.ADD_POST_REVIEW, reqParams, null, 4005);
            } else if(replyInfo != null && replyInfo instanceof ReviewInfo){
                reqParams.put("infoID", ((ReviewInfo)replyInfo).getInfoID());
                doPost(true, ReqApi.GroupApi.ADD_INFO_REVIEW, reqParams, null, 4005);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_groups_post_subreplys);
    }

    @Override
    public void onLoadMore() {
        // 帖子回复列表
        Type postReplyType = new GroupsPostSubReplysReplyType(this).getType();
        // 资讯回复列表
        final Type infoReplyType = new GroupsPostSubReplysReviewRespType(this).getType();
        Map<String, Object> reqParams = new HashMap<>();
        if (pageInfo == null) {
            reqParams.put("curPage", 1);
        } else {
            reqParams.put("curPage", pageInfo.nextPageNo());
        }
        reqParams.put("reviewParentID", replyInfo.getReviewID());
        if(isPostReply) {
            reqParams.put("postID", ((PostReplyInfo) replyInfo).getPostID());
            doPost(false, ReqApi.GroupApi.POST_REVIEW_QUERY, reqParams, postReplyType, 4003);
        } else {
            reqParams.put("infoID", ((ReviewInfo)replyInfo).getInfoID());
            doPost(false, ReqApi.GroupApi.INFO_REVIEW_QUERY, reqParams, infoReplyType, 4004);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore request page 1, so a refresh and the first load share
        // one path.
        pageInfo = null;
        onLoadMore();
    }

    public void requestAudioPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to the helper class, which checks the granted codes.
        GroupsPostSubReplysPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // When unregisterClass reports that this class was registered, the list reloads from page
        // 1. The shadow over the input shows whenever the user is not logged in.
        if(app.unregisterClass(GroupsPostSubReplysActivity.class)){
            onRefresh();
        }

        if (app != null && app.isLoggedIn()) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing focus when the activity stops leaves the input unfocused when the user returns.
        replyEditText.clearFocus();
    }

    public void showRationale(final PermissionRequest request) {
        // "拒绝" cancels the pending permission request and "允许" lets it go ahead.
        DialogUtils.showDialog("提示",
                "发语音需要读取sd卡、相机及录音等的权限",
                "拒绝",
                "允许",
                request::cancel,
                request::proceed);
    }

    void onStorageDenied() {
        DialogUtils.showToast("sd卡读写、录音等权限申请被拒绝");
    }

    void onStorageNeverAskAgain() {
        DialogUtils.showToast("sd卡读写、录音等权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    @Override
    public void onReplyClicked(ReplyInfo info) {
        if(info == null) {
            return;
        }
        if(hideFlag == 1) {
            return;
        }

        // 判断是否登录
        BaoMingApp app = (BaoMingApp)getApplication();
        if(!app.requireLoginWithDialog()) {
            return;
        }

        if (!UiHelper.canPostDefault()) return;

        if(replyEditText == null) {
            return;
        }
        replyEditText.setHint( "回复" + info.getReviewerName() + ":" );
        beReplyUserId = info.getReviewer();
        DeviceUtils.focusAndShowKeyboard(replyEditText);
    }

    @Override
    public void playVoice(View v, String url) {
    }

    @Override
    public void onReplyLongClicked(ReplyInfo info){
        // The delete menu shows only if PostHelper finds the user owns the reply.
        PostHelper.showReplyMenuIfOwner(info, new ReplyDeleteRunnable(this, info));
    }

    @Override
    public String getPageName() {
        return "帖子/资讯评论回复列表";
    }

}

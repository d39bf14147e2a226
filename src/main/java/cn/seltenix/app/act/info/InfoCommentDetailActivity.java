/*
 * Shows one info comment as a header and pages through its replies in a list, with an input bar
 * for posting new replies. initData reads the comment from the "replyInfo" extra and posts a
 * detail request (code 4002). The detail response binds the header and calls onRefresh, which
 * loads page one of the replies (code 4004). Sending a reply posts code 4005; on success the input
 * is reset and the list reloads when the first page is showing. pCommentUserID holds the user the
 * next reply is addressed to; it switches between the top comment's author and the author of a
 * chosen reply.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.SubReplyAdapter;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.UserExtendV4Info;
import cn.seltenix.app.utils.CommentViewBinder;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.guidebuy.InfoPurchaseUtils;
import cn.seltenix.app.utils.guidebuy.ReplyInputPanel;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.callback2.CommentActionCallback;
import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯评论详情
 */
public class InfoCommentDetailActivity extends BaseActivity implements XXListView.XXListViewListener, CommentActionCallback {

    private ReplyInputPanel inputBar;
    private View loadingView;
    private XXListView listView;
    private View headerView;
    private SubReplyAdapter replyAdapter;
    /**
     * Last page returned by the server; null means the next load asks for page 1.
     */
    private PageInfo pageInfo;
    /**
     * The comment whose replies are listed; replaced by fresh data when the detail response
     * arrives.
     */
    private InfoCommentItem replyItem;
    private Long pCommentUserID;//回复留言用户ID

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        // Finishes when there is no intent or comment, because later requests read fields of
        // replyItem.
        if (null == intent) {
            finish();
            return;
        }
        replyItem = (InfoCommentItem) intent.getSerializableExtra("replyInfo");
        if (replyItem == null) {
            finish();
            return;
        }
        UserExtendV4Info userInfo = replyItem.getUserExtend();
        // Prefers the user id from the extended profile and falls back to the comment's own user
        // id.
        if (null != userInfo) {
            pCommentUserID = userInfo.getUserID();
        } else {
            pCommentUserID = replyItem.getCommentUserID();
        }
        setTopTitle("资讯评论回复列表");
        loadReplyDetail();// 根据id 获取最新留言
        // Permission results come back through onRequestPermissionsResult, which forwards them to
        // the same helper.
        InfoCommentDetailPermissions.requestPermissions(this);
        GetuiMsgDispatcher.handleNotificationIntent(intent);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);
        // Removes a header left by an earlier call, so initViews can run again without stacking
        // headers.
        if (headerView != null) listView.removeHeaderView(headerView);
        headerView = View.inflate(this, R.layout.layout_groups_post_detail_reply_header, null);
        listView.addHeaderView(headerView);
        View inputBarView = findViewById(R.id.infoReplyLayout);
        inputBar = new ReplyInputPanel(inputBarView);
        inputBar.hideActionLayouts();
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        // The input bar handles its own clicks first; any other click also brings its bottom bar
        // back.
        if (inputBar.onClick(v)) {
            return true;
        }
        inputBar.showBottomBar();
        if (id == R.id.headerLayout) {
            // Tapping the header drops any reply target and addresses the next reply to the top
            // comment's commentUserID.
            inputBar.resetReply();
            if (replyItem != null) {
                pCommentUserID = replyItem.getCommentUserID();
            }
            return true;
        } else if (id == R.id.shadow) {
            String cancel = "取消";
            String confirm = "去登陆";
            DialogUtils.showDialog("提示", "您尚未登录", cancel, confirm, null, new InfoCommentDetailLoginTask(this));
            return true;
        } else if (id == R.id.sendBtn) {
            // Ignores sends while isloading is set, so a double tap does not post twice.
            if (isloading) {
                return true;
            }
            String replyText = inputBar.getReplyText();
            if (replyText == null || replyText.length() == 0) {
                DialogUtils.showToast("评论内容不能为空哦");
                return true;
            }
            // Text containing a phone number is dropped silently unless
            // FeatureFlags.isOfflineCacheEnabled() returns true.
            if (StringUtils.containsPhoneNumber(replyText) && !FeatureFlags.isOfflineCacheEnabled()) {
                return true;
            }
            sendReply(replyText);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_subreplys);
    }

    @Override
    public void onLoadMore() {
        loadReplyPage();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes loadReplyPage request page 1.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Reloads the list when app.unregisterClass reports true for this class.
        if (app.unregisterClass(InfoCommentDetailActivity.class)) {
            onRefresh();
        }
        // The shadow covers the input while logged out; tapping it opens the login prompt.
        if (app != null && app.isLoggedIn()) {
            inputBar.setShadowVisibility(View.GONE);
        } else {
            inputBar.setShadowVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        inputBar.clearReplyFocus();
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        if (requestCode == 4004) {
            // The spinner hides on every 4004 response, even an empty one.
            loadingView.setVisibility(View.GONE);
            if (null == data || null == data.getDatas()) {
                return;
            }
            PageInfoObj<InfoCommentItem> pageData = (PageInfoObj<InfoCommentItem>) data.getDatas();
            pageInfo = pageData.getPage();
            if (pageInfo == null) {
                return;
            }
            List<InfoCommentItem> replyInfos = pageInfo.getDataList();
            // The first response creates the adapter. Later responses append rows when they are
            // not the first page and replace the rows otherwise; for example, a refresh after page
            // 3 brings page 1 and resets the list.
            if (replyAdapter == null) {
                replyAdapter = new SubReplyAdapter(this, replyInfos);
                replyAdapter.setListener(this);
                listView.setAdapter(replyAdapter);
            } else {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    replyAdapter.addData(replyInfos);
                } else {
                    replyAdapter.setData(replyInfos);
                }
            }
            listView.setPageInfo(pageInfo);

            TextView numView = headerView.findViewById(R.id.reviewNum);
            // The header count uses the server total, not the loaded rows; for example, 20 loaded
            // of 57 shows 回复(57).
            String reviewStr = "回复(" + pageInfo.getTotalSize() + ")";
            numView.setText(reviewStr);

            listView.setVisibility(View.VISIBLE);
        } else if (requestCode == 4002) {
            if (null != data && null != data.getDatas()) {
                ObjInfo obj = (ObjInfo) data.getDatas();
                // Keeps the previous replyItem if the detail payload is empty, so the header still
                // binds.
                replyItem = (InfoCommentItem) obj.getObj();
            }
            CommentViewBinder.bindUserInfo(replyItem, headerView, this);
            this.onRefresh();
        } else if (requestCode == 4005) {
            //发表回复成功
            inputBar.resetReply();

            // After a post, the reply target returns to the top comment's author, the same choice
            // initData makes.
            UserExtendV4Info userInfo = replyItem.getUserExtend();
            if (null != userInfo) {
                pCommentUserID = userInfo.getUserID();
            } else {
                pCommentUserID = replyItem.getCommentUserID();
            }
            DialogUtils.showToast(data.getMessage());
            // Reloads only when no page or only the first page is loaded, so a user further down
            // the list keeps their place.
            if (pageInfo == null || pageInfo.isFirstPage()) {
                this.onRefresh();
            }
        } else if (requestCode == 4006) {
            // Shows the server message and reloads from page 1.
            DialogUtils.showToast(data.getMessage());
            this.onRefresh();
        }
    }

    @Override
    public void onCommentUpdated(final InfoCommentItem item) {
        final InfoCommentItem infoItem = item;
        // Wraps the item in an InfoCommentActionTask and hands both the item and the task to
        // InfoPurchaseUtils.runIfOwner.
        Runnable task = new InfoCommentActionTask(this,item);
        InfoPurchaseUtils.runIfOwner(infoItem, task);
    }

    @Override
    public void onCommentDeleted(InfoCommentItem item) {
        // Sets up a reply to the given comment. Once the login and posting checks pass, the bar
        // shows, pCommentUserID becomes that comment's author, and the nickname goes into the
        // input.
        if (item == null) return;
        BaoMingApp app = (BaoMingApp) getApplication();
        if (!app.requireLoginWithDialog()) {
            return;
        }
        if (!UiHelper.canPostDefault()) {
            return;
        }
        inputBar.showBottomBar();
        pCommentUserID = item.getCommentUserID();
        inputBar.replyTo(item.getCommentNickName());
    }

    public void onStoragePermissionGranted() {
    }

    /**
     * 回复平台留言
     */
    private void sendReply(String replyText) {
        if (replyItem == null) {
            return;
        }
        Map<String, Object> datas = new HashMap<>();
        // commentID is always the top comment's id, while pCommentUserID is whichever author is
        // currently targeted.
        datas.put("infoID", replyItem.getInfoID());
        datas.put("infoTitle", replyItem.getInfoTitle());
        datas.put("content", replyText);
        datas.put("commentID", replyItem.getCommentID());
        datas.put("pCommentUserID", pCommentUserID);
        doPost(false, ReqApi.InfoApi.ADDCOMMENT, datas, null, 4005);
    }

    /**
     * 分页查询平台留言回复
     */
    private void loadReplyPage() {
        Map<String, Object> datas = new HashMap<>();
        // With a page loaded, lastID is sent when present, and curPage only when another page
        // exists; with no page loaded, curPage is "1".
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                datas.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                datas.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            datas.put("curPage", "1");
        }
        datas.put("infoID", replyItem.getInfoID());
        // pCommentID limits the query to replies of the top comment.
        datas.put("pCommentID", replyItem.getCommentID());

        Type type = new InfoCommentDetailPageToken(this).getType();
        doPost(false, ReqApi.InfoApi.queryComment, datas, type, 4004);
    }

    /**
     * 查询平台留言详情
     */
    private void loadReplyDetail() {
        Type type = new InfoCommentDetailObjToken(this).getType();
        Map<String, Object> datas = new HashMap<>();
        datas.put("commentID", replyItem.getCommentID());
        doPost(false, ReqApi.InfoApi.COMMENTDETAIL, datas, type, 4002);
    }

    @Override
    public String getPageName() {
        return "帖子/资讯评论回复列表";
    }

    void showStoragePermissionDenied() {
        DialogUtils.showToast("sd卡读写、录音等权限申请被拒绝");
    }

    public void showRationale(final PermissionRequest request) {
        String cancel = "拒绝";
        String confirm = "允许";
        // The cancel button calls request.cancel() and the confirm button calls request.proceed().
        DialogUtils.showDialog("提示", "发语音需要读取sd卡、相机及录音等的权限", cancel, confirm, () -> request.cancel(), () -> request.proceed());
    }

    void showStoragePermissionOff() {
        DialogUtils.showToast("sd卡读写、录音等权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to InfoCommentDetailPermissions after the base class has seen it.
        InfoCommentDetailPermissions.onPermissionResult(this, requestCode, grantResults);
    }
}

/*
 * Turns taps in a post-detail menu into share, collect, essence, complaint or delete actions on
 * the activity's current post. The constructor fixes whether the share entry is absent and the
 * post's essence flag. onItemClick first normalises the index, then reads activity state such as
 * postInfo, isloading and isGroupOwner. Collect changes go out through the activity's doPost.
 * Essence and delete choices only open confirmation dialogs, whose Runnables carry this listener.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.dialog.DialogUtil;

import java.util.HashMap;
import java.util.Map;

class PostDetailMenuListener implements DialogUtil.ItemClickListener {
    final GroupsPostDetailActivity activity;
    final boolean skipShareItem;
    /**
     * A value of 1 offers cancelling essence; any other value, including null, offers setting it.
     */
    final Integer essenceFlag;

    PostDetailMenuListener(GroupsPostDetailActivity activity, boolean skipShareItem, Integer essenceFlag) {
        this.activity = activity;
        this.skipShareItem = skipShareItem;
        this.essenceFlag = essenceFlag;
    }

    @Override
    public void onItemClick(int position, String text) {
        // Without the share entry the remaining items are shifted to start at index 1
        if (this.skipShareItem) {
            // For example, with share hidden, the first visible item (0) becomes 1 and is handled
            // as collect.
            position += 1;
        }
        if (position == 0) {
            // Sharing is handled and returns before the login check below, so it works without a
            // login; a missing post does nothing.
            if (activity.postInfo == null) {
                return;
            }
            if (activity.postInfo.getPostType().intValue() == 3) {
                DialogUtils.showToast("语音贴暂不支持分享");
                return;
            }
            AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "分享");
            // The share link is the POSTSHARE base with the post ID appended, and the post's title
            // and content become the share text.
            ShareUtils.shareWebPage(ReqApi.WebApi.POSTSHARE + this.activity.postInfo.getPostID(), this.activity.postInfo.getTitle(), this.activity.postInfo.getContent(), "http://img.example/app_icon.png");
            return;
        }
        if (!((BaoMingApp) this.activity.getApplication()).requireLogin()) {
            return;
        }
        if (position == 1) {
            // While the activity's isloading flag is set the tap is ignored, so repeated taps
            // cannot queue another collect request.
            if (this.activity.isloading) {
                return;
            }
            // Toggles on the current collected state. Collected posts send COLLECT_CANCEL tagged
            // 4007, others COLLECT_ADD tagged 4006, both with the post ID and collectionType 2.
            if (this.activity.postInfo.getColletion()) {
                AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "取消收藏");
                Map<String, Object> params = new HashMap<>();
                params.put("collectionID", this.activity.postInfo.getPostID());
                params.put("collectionType", 2);
                this.activity.doPost(false, ReqApi.GroupApi.COLLECT_CANCEL, params, null, 4007);
            } else {
                AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "收藏");
                Map<String, Object> params = new HashMap<>();
                params.put("collectionID", this.activity.postInfo.getPostID());
                params.put("collectionType", 2);
                this.activity.doPost(false, ReqApi.GroupApi.COLLECT_ADD, params, null, 4006);
            }
        }
        if (position == 2) {
            // Owners get the essence toggle; everyone else gets a complaint screen for this post.
            if (this.activity.isGroupOwner) {
                if ((this.essenceFlag != null) && this.essenceFlag.intValue() == 1) {
                    DialogUtils.showDialog("提示", "确定取消精华帖子？", "取消", "确定", null, new PostDetailCancelEssenceRunnable(this));
                } else {
                    DialogUtils.showDialog("提示", "确定设置该帖子为精华帖子？", "取消", "确定", null, new PostDetailSetEssenceRunnable(this));
                }
            } else {
                AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "投诉");
                Intent intent = new Intent(this.activity.getBaseContext(), ComplaintsActivity.class);
                intent.putExtra("complainFlag", 2);
                intent.putExtra("contentID", this.activity.postInfo.getPostID());
                ActivityLauncher.launch(intent);
            }
        }
        if (position == 3) {
            AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "删除帖子");
            // For owners, index 3 opens the complaint screen; for others, it leads to the delete
            // confirmation.
            if (this.activity.isGroupOwner) {
                Intent intent = new Intent(this.activity.getBaseContext(), ComplaintsActivity.class);
                intent.putExtra("complainFlag", 2);
                intent.putExtra("contentID", this.activity.postInfo.getPostID());
                ActivityLauncher.launch(intent);
            } else {
                String ownerID = "";
                if (this.activity.postInfo.getCreatedUser() != null) {
                    ownerID = this.activity.postInfo.getCreatedUser().toString();
                }
                Long userID = YksUserBaseModel.getInstance().getUserId();
                // Without a logged-in user ID, no dialog is shown.
                if (userID == null) {
                    return;
                }
                if (this.activity.isGroupOwner && !ownerID.equals(userID.toString())) {
                    DialogUtils.showDialog("提示", "确定要删除该成员帖子？", "取消", "确定", null, new DeletePostConfirm(this));
                } else {
                    DialogUtils.showDialog("提示", "确定要删除该帖子？", "取消", "确定", null, new DeletePostConfirm(this));
                }
            }
        }
        if (position == 4) {
            AnalyticsHelper.trackEvent("hlq_post_detail_onclick", "删除帖子");
            // An empty owner ID never equals a user ID string, so a post without a creator is
            // treated as not belonging to the current user.
            String ownerId = "";
            if (this.activity.postInfo.getCreatedUser() != null) {
                ownerId = this.activity.postInfo.getCreatedUser().toString();
            }
            Long userID = YksUserBaseModel.getInstance().getUserId();
            if (userID == null) {
                return;
            }
            // Only an owner deleting someone else's post sees the member-post wording; both
            // prompts confirm through DeletePostConfirm.
            if (this.activity.isGroupOwner && !ownerId.equals(userID.toString())) {
                DialogUtils.showDialog("提示", "确定要删除该成员帖子？", "取消", "确定", null, new DeletePostConfirm(this));
            } else {
                DialogUtils.showDialog("提示", "确定要删除该帖子？", "取消", "确定", null, new DeletePostConfirm(this));
            }
        }
    }
}

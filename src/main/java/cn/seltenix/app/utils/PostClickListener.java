/*
 * Click handler for a voice post's like control: it first checks login through the app object,
 * then toggles the post's praise through PraiseHelper using the holder's like layout, image and
 * count views.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.model.groups.PostInfo;

final class PostClickListener implements View.OnClickListener {

    final GroupPostAdapter.VoicePostViewHolder holder;
    final PostInfo post;

    PostClickListener(GroupPostAdapter.VoicePostViewHolder holder, PostInfo post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        BaoMingApp app = ActivityLauncher.getApp();
        // When the app exists and requireLogin() returns false the click ends here; a null app
        // skips the login check and goes straight on to the toggle.
        if (app != null && !app.requireLogin()) {
            return;
        }

        PraiseHelper.togglePraise(holder.likeLayout, holder.likeImg, holder.likeNum, post);
    }

}

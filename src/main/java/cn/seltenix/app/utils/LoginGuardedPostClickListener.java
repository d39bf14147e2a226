/*
 * Toggles the praise state of a post when its like control is clicked, after a login check.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.model.groups.PostInfo;

final class LoginGuardedPostClickListener implements View.OnClickListener {
    final GroupPostAdapter.PostViewHolder holder;
    final PostInfo post;

    LoginGuardedPostClickListener(GroupPostAdapter.PostViewHolder holder, PostInfo post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // If the app instance exists and requireLogin returns false, the click is dropped. With no
        // app instance, the praise toggles without any check.
        BaoMingApp app = ActivityLauncher.getApp();
        if(app != null){
            if(!app.requireLogin()) return;
        }
        PraiseHelper.togglePraise(this.holder.likeLayout, this.holder.likeImg, this.holder.likeNum, this.post);
    }
}

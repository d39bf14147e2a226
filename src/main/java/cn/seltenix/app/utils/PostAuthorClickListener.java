/*
 * Opens the profile screen of a post's author, passing the author's user ID as the userID extra. A
 * post with no extended user info makes the click do nothing. The launch goes through
 * ActivityLauncher with false as its second argument.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.groups.PostInfo;

final class PostAuthorClickListener implements View.OnClickListener {
    final PostInfo post;

    PostAuthorClickListener(PostInfo post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (this.post.getUserExtendInfo() == null) return;
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
        intent.putExtra("userID", this.post.getUserExtendInfo().getUserID());
        ActivityLauncher.launch(intent, false);
    }
}

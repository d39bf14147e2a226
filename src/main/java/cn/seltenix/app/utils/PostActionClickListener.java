/*
 * Click handler that hands its post, unchecked, to PostHelper.copyUserId.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.groups.PostInfo;

final class PostActionClickListener implements View.OnClickListener {
    final PostInfo postInfo;

    PostActionClickListener(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    @Override
    public void onClick(View view) {
        PostHelper.copyUserId(this.postInfo);
    }
}

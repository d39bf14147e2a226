/*
 * Opens UserIndexActivity for the user of the captured comment. The Intent is built from the
 * owning GoodsCommentAdapter's context and carries the user id as a string extra named "userID".
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class UserProfileClickListener implements View.OnClickListener {
    final GoodsCommentAdapter owner;
    final GoodsCommentInfo comment;

    UserProfileClickListener(GoodsCommentAdapter owner, GoodsCommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, UserIndexActivity.class);
        // getUserId must be non-null, since toString is called on it directly.
        intent.putExtra("userID", comment.getUserId().toString());
        ActivityLauncher.startActivity(intent);
    }
}

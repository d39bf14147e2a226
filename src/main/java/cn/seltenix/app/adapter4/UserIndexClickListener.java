/*
 * Opens the user index screen for a comment's author, passing the user id as a string extra named
 * "userID".
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class UserIndexClickListener implements View.OnClickListener{

    final GoodsCommentAdapter2 owner;
    final GoodsCommentInfo info;

    UserIndexClickListener(GoodsCommentAdapter2 owner, GoodsCommentInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(owner.context, UserIndexActivity.class);
        // Requires a non-null user id, since calling toString on null throws NullPointerException
        // before the screen opens.
        intent.putExtra("userID", this.info.getUserId().toString());
        ActivityLauncher.startActivity(intent);
    }
}

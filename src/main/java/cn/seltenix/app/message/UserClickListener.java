/*
 * Opens UserIndexActivity for the message's handler when the bound view is tapped.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.user.MessageInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class UserClickListener implements View.OnClickListener {

    final MessageAdapter owner;
    final MessageInfo info;

    UserClickListener(MessageAdapter owner, MessageInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,UserIndexActivity.class);
        // The handler value from MessageInfo is what is sent as userID; read state and analytics
        // are not touched here.
        intent.putExtra("userID",info.getHandler());
        ActivityLauncher.launch(intent);
    }
}

/*
 * Starts UserIndexActivity for the row's user when a HideableCareAdapter row is tapped, putting
 * the user ID under the "userID" extra and launching through ActivityLauncher; the adapter is held
 * only for its Context.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;

class HideableCareUserClickListener implements View.OnClickListener {
    final HideableCareAdapter owner;
    final UserExtendDO user;

    HideableCareUserClickListener(HideableCareAdapter owner, UserExtendDO user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, UserIndexActivity.class);
        intent.putExtra("userID", user.getUserID());
        ActivityLauncher.launch(intent);
    }
}

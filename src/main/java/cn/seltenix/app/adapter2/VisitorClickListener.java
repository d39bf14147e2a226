/*
 * When a visitor is tapped, records the "app_user_index_onclick" event with the visitor's user ID
 * through AnalyticsHelper, then opens UserIndexActivity with that ID as "userID". Unlike the other
 * user listeners here, it starts the activity directly with the owner's context rather than
 * through ActivityLauncher.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.VisitorInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class VisitorClickListener implements View.OnClickListener {
    final VisitorAdapter owner;
    final VisitorInfo visitor;

    VisitorClickListener(VisitorAdapter owner, VisitorInfo visitor) {
        this.owner = owner;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackUserAction("app_user_index_onclick", visitor.getUserId(), "进入个人主页");
        final Intent intent = new Intent(owner.context, UserIndexActivity.class);
        intent.putExtra("userID", visitor.getUserId());
        owner.context.startActivity(intent);
    }
}

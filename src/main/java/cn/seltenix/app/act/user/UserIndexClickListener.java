/*
 * A click listener that forwards every click to its UserIndexActivity's onClick, so the click
 * handling stays in the activity.
 */
package cn.seltenix.app.act.user;

import android.view.View;

class UserIndexClickListener implements View.OnClickListener {
    final UserIndexActivity activity;

    UserIndexClickListener(UserIndexActivity userIndexActivity) {
        this.activity = userIndexActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onClick(view);
    }
}

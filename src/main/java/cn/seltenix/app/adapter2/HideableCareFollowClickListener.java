/*
 * Sends a follow-button tap to the owning HideableCareAdapter's FollowListener as onFollow, with
 * the user and the row index fixed at bind time, or does nothing while no listener is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.user.UserExtendDO;

class HideableCareFollowClickListener implements View.OnClickListener {
    final HideableCareAdapter owner;
    final UserExtendDO user;
    final int position;

    HideableCareFollowClickListener(HideableCareAdapter owner, UserExtendDO user, int position) {
        this.owner = owner;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onFollow(user, position);
        }
    }
}

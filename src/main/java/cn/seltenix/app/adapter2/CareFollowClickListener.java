/*
 * Forwards a tap on a row's follow button to the owning CareAdapter's FollowListener as onFollow,
 * with the user and row index captured at bind time; with no listener set, the tap does nothing.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.user.UserExtendDO;

class CareFollowClickListener implements View.OnClickListener {
    final CareAdapter owner;
    final UserExtendDO user;
    final int position;

    CareFollowClickListener(CareAdapter owner, UserExtendDO user, int position) {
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

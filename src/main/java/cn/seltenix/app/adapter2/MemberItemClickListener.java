/*
 * Row click handler for MemberSimpleAdapter. It passes the bound user to the adapter's
 * MemberListener.onMemberClick, looked up at click time, and does nothing while no listener is
 * set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.user.UserExtendDO;

class MemberItemClickListener implements View.OnClickListener {
    final MemberSimpleAdapter owner;
    final UserExtendDO user;

    MemberItemClickListener(MemberSimpleAdapter owner, UserExtendDO user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onMemberClick(user);
        }
    }
}

/*
 * Click handler for one member row in MemberListAdapter. It reads the adapter's editable flag and
 * listener when the tap happens, not when the row is bound. In edit mode it calls onMemberTap with
 * the row's checkbox image; otherwise it calls onMemberSelect with the clicked view.
 */
package cn.seltenix.app.adapter2;

import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.model.user.UserExtendDO;

class AvatarClickListener implements View.OnClickListener {
    final MemberListAdapter owner;
    final ImageView imageView;
    final UserExtendDO userInfo;

    AvatarClickListener(MemberListAdapter owner, ImageView imageView, UserExtendDO userInfo) {
        this.owner = owner;
        this.imageView = imageView;
        this.userInfo = userInfo;
    }


    @Override
    public void onClick(View v) {
        if (owner.editable && owner.listener != null) {
            owner.listener.onMemberTap(imageView, userInfo);
        } else if (owner.listener != null) {
            owner.listener.onMemberSelect(v, userInfo);
        }
    }
}

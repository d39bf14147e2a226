/*
 * Runs after an unfollow completes: it sets the shared button back to the theme color and the +关注
 * label, so the next click sends a follow.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.callbacks.UserUtils;

class FollowResetCallback implements UserUtils.SimpleCallback {

    final FollowClickListener owner;

    FollowResetCallback(FollowClickListener fcl) {
        this.owner = fcl;
    }

    @Override
    public void onDone() {
        this.owner.button.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        this.owner.button.setText("+关注");
    }
}

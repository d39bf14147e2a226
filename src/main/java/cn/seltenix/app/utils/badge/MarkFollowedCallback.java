/*
 * Runs after a follow completes: it greys the shared button and sets 已关注, the exact label
 * FollowClickListener checks to choose unfollow next time.
 */
package cn.seltenix.app.utils.badge;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.callbacks.UserUtils;

class MarkFollowedCallback implements UserUtils.SimpleCallback {

    final FollowClickListener owner;

    MarkFollowedCallback(FollowClickListener fcl) {
        this.owner = fcl;
    }

    @Override
    public void onDone() {
        this.owner.button.setTextColor(DeviceUtils.getColor(R.color.grayb1));
        this.owner.button.setText("已关注");
    }
}

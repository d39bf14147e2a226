/*
 * Applies a successful booking on the UI through owner.owner, the RoomSubscribeRunnable. It shows
 * a toast, sets the room's status to 4 and re-enables the button with "已预约" text, theme color and
 * subscribed background.
 */
package cn.seltenix.app.adapter4;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

/**
 * 点击预约成功
 *
 */
class SubscribedSuccessRunnable implements Runnable {
    final SubscribedCallback owner;

    SubscribedSuccessRunnable(SubscribedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showToast("操作成功");
        // The status is set before notifyDataSetChanged runs, so any rebind it starts reads 4.
        owner.owner.room.setvCouldstatus(4);
        owner.owner.btn.setEnabled(true);
        owner.owner.btn.setText("已预约");
        owner.owner.btn.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        owner.owner.btn.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_is_subscribed_btn_bg));
        owner.owner.owner.notifyDataSetChanged();
    }
}

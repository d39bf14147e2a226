/*
 * Applies a successful cancel on the UI. It shows a toast, re-enables the button, sets the room's
 * status to 3 and restores the "预约" text, white color and subscribe background.
 */
package cn.seltenix.app.adapter4;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

class SubscribeSuccessRunnable implements Runnable {
    final SubscribeCallback holder;

    SubscribeSuccessRunnable(SubscribeCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DialogUtils.showToast("操作成功");
        holder.owner.button.setEnabled(true);
        // The model changes before notifyDataSetChanged below, so any rebind it starts reads
        // status 3.
        holder.owner.room.setvCouldstatus(3);
        holder.owner.button.setText("预约");
        holder.owner.button.setTextColor(DeviceUtils.getColor(R.color.white));
        holder.owner.button.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_subscribe_btn_bg));
        holder.owner.owner.notifyDataSetChanged();
    }
}

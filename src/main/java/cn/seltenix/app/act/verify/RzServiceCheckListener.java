package cn.seltenix.app.act.verify;

import android.widget.CompoundButton;

import cn.seltenix.app.model.rz.ButtonStatusInfo;
import cn.seltenix.app.model.rz.RzServiceItemInfo;

/**
 * OnCheckedChangeListener for service items in RzIndexActivity.
 */
class RzServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RzIndexActivity activity;
    final RzServiceItemInfo info;

    RzServiceCheckListener(RzIndexActivity activity, RzServiceItemInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The selection is saved before the checks, so it persists even when no button state is
        // available. Only the speed service (code "002") changes the button.
        info.setAddOrderSelected(checked);
        if (activity.buttonStatus == null || !"002".equals(info.getServiceCode())) return;
        ButtonStatusInfo showinfo;
        // Checked and unchecked each have their own button state; if that state is missing, the
        // button stays as it is.
        if (checked) showinfo = activity.buttonStatus.getJsfSelected();
        else showinfo = activity.buttonStatus.getJsfUnSelected();

        if (showinfo == null) return;
        activity.showSubmitButton(showinfo);
    }
}

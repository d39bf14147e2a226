package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Toggles the owner's slot12To14 choice (the 12-14 o'clock call-back slot) and keeps it exclusive with
 * selectAllTime.
 */
class Slot12To14ClickListener implements View.OnClickListener {

    final DialBackAuthHelper owner;

    final ImageView slotIcon;
    final ImageView allTimeIcon;

    Slot12To14ClickListener(DialBackAuthHelper owner, ImageView slotIcon, ImageView allTimeIcon) {
        this.owner = owner;
        this.slotIcon = slotIcon;
        this.allTimeIcon = allTimeIcon;
    }

    @Override
    public void onClick(View v) {
        if (owner.slot12To14) {
            owner.slot12To14 = false;
            owner.setUnselectedIcon(slotIcon);
        } else {
            // Selecting this slot clears selectAllTime and its icon.
            owner.slot12To14 = true;
            owner.setSelectedIcon(slotIcon);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(allTimeIcon);
            }
        }
    }
}

package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Toggles the owner's slot8To12 choice (the 8-12 o'clock call-back slot) and keeps it exclusive with
 * selectAllTime.
 */
class Slot8To12ClickListener implements View.OnClickListener {

    final DialBackAuthHelper owner;

    final ImageView slotIcon;
    final ImageView allTimeIcon;

    Slot8To12ClickListener(DialBackAuthHelper owner, ImageView slotIcon, ImageView allTimeIcon) {
        this.owner = owner;
        this.slotIcon = slotIcon;
        this.allTimeIcon = allTimeIcon;
    }

    @Override
    public void onClick(View v) {
        if (owner.slot8To12) {
            owner.slot8To12 = false;
            owner.setUnselectedIcon(slotIcon);
        } else {
            // Selecting this slot clears selectAllTime and its icon.
            owner.slot8To12 = true;
            owner.setSelectedIcon(slotIcon);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(allTimeIcon);
            }
        }
    }
}

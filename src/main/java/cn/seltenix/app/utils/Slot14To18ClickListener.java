package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Toggles the owner's slot14To18 choice (the 14-18 o'clock call-back slot) and keeps it exclusive with
 * selectAllTime.
 */
class Slot14To18ClickListener implements View.OnClickListener {

    final DialBackAuthHelper owner;

    final ImageView slotIcon;
    final ImageView allTimeIcon;

    Slot14To18ClickListener(DialBackAuthHelper owner, ImageView slotIcon, ImageView allTimeIcon) {
        this.owner = owner;
        this.slotIcon = slotIcon;
        this.allTimeIcon = allTimeIcon;
    }

    @Override
    public void onClick(View v) {
        if (owner.slot14To18) {
            owner.slot14To18 = false;
            owner.setUnselectedIcon(slotIcon);
        } else {
            // Selecting this slot clears selectAllTime and its icon.
            owner.slot14To18 = true;
            owner.setSelectedIcon(slotIcon);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(allTimeIcon);
            }
        }
    }
}

/*
 * Each tap flips the owner's slot8To12 flag and shows the matching icon on primaryView. Selecting
 * it also clears the owner's selectAllTime flag and resets secondaryView's icon, so this slot and
 * the all-time option are never left selected together here. Deselecting does not touch
 * selectAllTime.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

class Slot8To12ToggleListener implements View.OnClickListener {
    final DialBackAuthHelper owner;
    final ImageView primaryView;
    final ImageView secondaryView;
    Slot8To12ToggleListener(DialBackAuthHelper owner, ImageView primaryView, ImageView secondaryView) {
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onClick(View view) {
        if (owner.slot8To12) {
            owner.slot8To12 = false;
            owner.setUnselectedIcon(primaryView);
        } else {
            owner.slot8To12 = true;
            owner.setSelectedIcon(primaryView);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(secondaryView);
            }
        }
    }
}

/*
 * Flips owner.authTypeAll and mirrors it on firstView. Turning it on also clears
 * owner.randomTimeSelected and resets secondView if that flag was set. Together with
 * ReverseToggleClickListener, this keeps the two flags mutually exclusive after any selecting
 * click, while a deselecting click can leave both off.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

// Toggles the first option and clears the second one when selecting
class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(DialBackAuthHelper helper, ImageView first, ImageView second) {
        this.owner = helper;
        this.firstView = first;
        this.secondView = second;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.authTypeAll) {
            owner.authTypeAll = false;
            owner.setUnselectedIcon(firstView);
        } else {
            owner.authTypeAll = true;
            owner.setSelectedIcon(firstView);
            // Deselect other option
            if (owner.randomTimeSelected) {
                owner.randomTimeSelected = false;
                owner.setUnselectedIcon(secondView);
            }
        }
    }

    private final ImageView firstView;
    private final ImageView secondView;
    final DialBackAuthHelper owner;
}

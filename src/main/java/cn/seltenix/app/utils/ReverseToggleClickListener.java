/*
 * Flips owner.randomTimeSelected and shows its state on firstView. When it turns on and
 * owner.authTypeAll was set, that flag is cleared and secondView is reset, so a selecting click
 * leaves at most one of the two auth-type flags set. ToggleClickListener does the same with the
 * roles swapped.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

// Toggles the second option and clears the first one when selecting
class ReverseToggleClickListener implements View.OnClickListener {
    ReverseToggleClickListener(DialBackAuthHelper helper, ImageView first, ImageView second) {
        this.owner = helper;
        this.firstView = first;
        this.secondView = second;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.randomTimeSelected) {
            owner.randomTimeSelected = false;
            owner.setUnselectedIcon(firstView);
        } else {
            owner.randomTimeSelected = true;
            owner.setSelectedIcon(firstView);
            // Deselect other option
            if (owner.authTypeAll) {
                owner.authTypeAll = false;
                owner.setUnselectedIcon(secondView);
            }
        }
    }

    private final ImageView firstView;
    private final ImageView secondView;
    final DialBackAuthHelper owner;
}

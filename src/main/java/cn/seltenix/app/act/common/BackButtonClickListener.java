/*
 * Receives debounced clicks on the player's back button and passes the view to the activity's
 * viewOnClick, which picks the action from the view id.
 */
package cn.seltenix.app.act.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackButtonClickListener extends DebouncingOnClickListener {

    final YksAliPlayerActivity_ViewBinding binding;
    final YksAliPlayerActivity activity;

    BackButtonClickListener(YksAliPlayerActivity_ViewBinding binding, YksAliPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.viewOnClick(view);
    }

}

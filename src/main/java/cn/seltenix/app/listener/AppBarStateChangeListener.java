/*
 * Abstract AppBarLayout offset listener whose subclasses supply onOffsetChanged; the nested State
 * enum names three bar states.
 */
package cn.seltenix.app.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

}

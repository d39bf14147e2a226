/*
 * A CoordinatorLayout behavior for a FloatingActionButton that accepts nested scrolls on the
 * vertical axis alone and otherwise defers to the stock FAB behavior.
 */
package cn.seltenix.app.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NestedFABBehavior extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout creates behaviors named in layout XML through this (Context, AttributeSet)
     * constructor, so it must stay even though both arguments are ignored.
     */
    public NestedFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true makes the layout send the following nested scroll calls to this behavior;
        // the check is an equality test, so a mask with both axes set falls through to the
        // superclass decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                        nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only delegates to the superclass.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

    }
}

/*
 * Keeps the attached view moving with an AppBarLayout inside a CoordinatorLayout. It declares any
 * AppBarLayout as its dependency, and on each change of that bar it translates the child by the
 * negative of the bar's top.
 */
package cn.seltenix.app.behavior;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class CustomFABExpandBehavior extends CoordinatorLayout.Behavior {
    public CustomFABExpandBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // With the bar scrolled up to top -120, the child gets translationY 120. Returning true
        // reports that the child changed.
        child.setTranslationY(-dependency.getTop());
        return true;
    }
}

/*
 * Adjusts AppBarLayout fling handling inside a CoordinatorLayout using the direction of the latest
 * nested pre-scroll, which onNestedPreScroll stores for the following onNestedFling.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

// 按最近一次预滚动的方向修正 fling 速度方向；
// 向下 fling 时，若 RecyclerView 首个可见项位置大于 3，则视为已消费
public class YXAppBarLayoutFlingBehavior extends AppBarLayout.Behavior {
    private boolean scrolledDown = false;
    public YXAppBarLayoutFlingBehavior() {
        super();
    }

    public YXAppBarLayoutFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Positive dy means the pre-scroll moved content toward its end. Zero or negative counts
        // as not down.
        scrolledDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // The fling sign is forced to agree with that direction, e.g. velocityY 3000 after an
        // upward pre-scroll becomes -3000. Zero velocity is left unchanged.
        if ((velocityY > 0 && !scrolledDown) || (velocityY < 0 && scrolledDown)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // getChildAt(0) is the first laid-out child, so its adapter position shows how far the
            // list has scrolled.
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}

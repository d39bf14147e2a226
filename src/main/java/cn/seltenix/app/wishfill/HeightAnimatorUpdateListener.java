/*
 * Writes each integer value from a height animator into the view's layout height, so the view
 * grows or shrinks frame by frame.
 */
package cn.seltenix.app.wishfill;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WishFillBatchAdapter adapter;
    final View view;

    HeightAnimatorUpdateListener(WishFillBatchAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with ValueAnimator.ofInt, as animateHeight builds it;
        // reassigning the layout params makes the new height take effect.
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = value;
        view.setLayoutParams(lp);
        Log.d("BatchAdapter", "onAnimationUpdate--value:" + value);
        view.invalidate();
    }
}

/*
 * Applies each frame of a ValueAnimator to a DimPopupWindow by casting the animated value to Float
 * and passing it to setWindowAlpha, so the animator must produce floats.
 */
package cn.seltenix.app.widget;

import android.animation.ValueAnimator;

class DialogEnterUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DimPopupWindow popupWindow;

    DialogEnterUpdater(final DimPopupWindow popupWindow) {
        super();
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.popupWindow.setWindowAlpha((Float) valueAnimator.getAnimatedValue());
    }
}

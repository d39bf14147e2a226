package cn.seltenix.app.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When the last ripple ring ends, starts the point's ripple again, so the rings keep cycling.
 */
class RippleLoopListener implements Animation.AnimationListener {
    final RippleImageView pointView;
    final ImageView pointImage;
    final Animation first;

    RippleLoopListener(RippleImageView pointView, ImageView pointImage, Animation first) {
        this.pointView = pointView;
        this.pointImage = pointImage;
        this.first = first;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pointImage.startAnimation(first);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

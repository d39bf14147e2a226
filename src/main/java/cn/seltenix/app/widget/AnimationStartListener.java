/*
 * Listener that, once its animation starts, waits 200 ms and then starts the stored animation on
 * the stored text view through an AnimationStarter; end and repeat events do nothing.
 */
package cn.seltenix.app.widget;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 动画开始监听
 *
 */
class AnimationStartListener implements Animation.AnimationListener {

    final RippleImageView pointView;
    final TextView textView;
    final Animation animation;

    AnimationStartListener(RippleImageView pointView, TextView textView, Animation animation) {
        this.pointView = pointView;
        this.textView = textView;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A Handler built without a Looper is tied to the thread that runs this callback.
        Handler handler = new Handler();
        handler.postDelayed(new AnimationStarter(this), 200L);
    }
}

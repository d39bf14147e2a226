/*
 * Chains ripple rings: each time the point's animation starts, the next ring's animation is
 * scheduled on textView after a fixed delay.
 */
package cn.seltenix.app.widget;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * When the point's ripple starts, starts the next ripple ring on textView 200 ms later.
 */
class RippleStartListener implements Animation.AnimationListener {
    final RippleImageView pointView;
    final TextView textView;
    final Animation next;

    RippleStartListener(RippleImageView pointView, TextView textView, Animation next) {
        this.pointView = pointView;
        this.textView = textView;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // new Handler() binds to the looper of the thread delivering the animation callback, so
        // the ring starts on that same thread. A post is made on every start, each restart of the
        // cycle included.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.startAnimation(next);
            }
        }, 200L);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

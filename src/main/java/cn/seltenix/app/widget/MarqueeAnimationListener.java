/*
 * Advances a MarqueeView to its next notice when a flip ends. The shared flipping flag, set on
 * start and cleared on end, lets one flip run at a time.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 自定义 AnimationListener
 */
class MarqueeAnimationListener implements Animation.AnimationListener {
    final MarqueeView marquee;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    MarqueeAnimationListener(MarqueeView marqueeView) {
        this.marquee = marqueeView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.marquee.currentIndex++;
        // Wraps to the first notice: with 3 notices, index 2 becomes 3 and resets to 0. notices
        // must not be empty.
        if (this.marquee.currentIndex >= this.marquee.notices.size()) {
            this.marquee.currentIndex = 0;
        }
        CharSequence charSequence = (CharSequence) this.marquee.notices.get(this.marquee.currentIndex);
        View textView = this.marquee.obtainTextView(charSequence);
        // A view that already has a parent is not added again.
        if (textView.getParent() == null) {
            this.marquee.addView(textView);
        }
        this.marquee.flipping = false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A flip that starts while another is still marked running cancels itself.
        if (this.marquee.flipping) {
            animation.cancel();
        }
        this.marquee.flipping = true;
    }
}

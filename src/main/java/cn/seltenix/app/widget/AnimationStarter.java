/*
 * Runnable that starts the listener's stored animation on the listener's text view;
 * AnimationStartListener posts it with a 200 ms delay.
 */
package cn.seltenix.app.widget;

/**
 * 动画开始启动器
 *
 */
class AnimationStarter implements Runnable {
    final AnimationStartListener listener;

    AnimationStarter(AnimationStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AnimationStartListener listener = this.listener;
        listener.textView.startAnimation(listener.animation);
    }
}

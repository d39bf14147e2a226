/*
 * Stores a position and offset at construction and calls MarqueeView.startNotices with them
 * whenever the runnable is run.
 */
package cn.seltenix.app.widget;

/**
 * 滚动效果
 */
class MarqueeScrollRunnable implements Runnable {
    final int position;
    final int offset;
    final MarqueeView marquee;
    MarqueeScrollRunnable(MarqueeView marqueeView, int position, int offset) {
        this.marquee = marqueeView;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        this.marquee.startNotices(this.position, this.offset);
    }
}

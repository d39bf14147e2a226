/*
 * Waits for the playlist's slide-in animation to end, then scrolls the activity's vertical list to
 * the index that findChapterIndex returns for the current chapter.
 */
package cn.seltenix.app.shop.act;

import android.view.animation.Animation;

/**
 * 播放列表滑入结束后，竖向列表滚动到正在播放的章节
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final CoursesPlayDetailActivity activity;

    ShowAnimationListener(CoursesPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If either the list or the current chapter is missing, the list stays where it is, and
        // findChapterIndex is never called with null.
        if (activity.verticalRecyclerView == null || activity.currentChapter == null) {
            return;
        }
        activity.verticalRecyclerView.scrollToPosition(activity.findChapterIndex(activity.currentChapter));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

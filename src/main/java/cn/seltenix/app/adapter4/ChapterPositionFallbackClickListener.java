/*
 * On a tap, records the chapter as the owner's playing chapter and reports the chapter and its
 * captured row position to the owner's chapter listener.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.CourseChapterInfo;

class ChapterPositionFallbackClickListener implements View.OnClickListener{

    final CourseChapterAdapter owner;
    final CourseChapterInfo chapter;
    final int position;

    ChapterPositionFallbackClickListener(CourseChapterAdapter owner, CourseChapterInfo chapter, int position) {
        this.owner = owner;
        this.chapter = chapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (owner.chapterClickListener != null) {
            // Changed only when a listener exists, and before that listener runs, so the callback
            // reads the updated chapter.
            owner.playingChapter = chapter;
            owner.chapterClickListener.onChapterPositionClick(chapter, position);
        }
    }
}

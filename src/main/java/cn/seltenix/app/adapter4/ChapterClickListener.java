/*
 * Forwards a tap on a chapter row to the owning adapter's chapter listener, passing the chapter
 * captured when this listener was created.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.CourseChapterInfo;

class ChapterClickListener implements View.OnClickListener{

    final CourseChapterAdapter owner;
    final CourseChapterInfo chapter;

    ChapterClickListener(CourseChapterAdapter owner, CourseChapterInfo chapter){
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        // The owner's field is read at click time, so a listener registered after binding still
        // gets the tap; with none registered the tap is ignored.
        if (owner.chapterClickListener != null) {
            owner.chapterClickListener.onChapterClick(chapter);
        }
    }
}

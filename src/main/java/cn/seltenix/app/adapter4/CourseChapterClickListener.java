/*
 * Passes a tap to the owning CourseChapterListAdapter's chapter listener, together with the
 * chapter fixed at creation.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.CourseChapterInfo;

class CourseChapterClickListener implements View.OnClickListener {
    final CourseChapterListAdapter owner;
    final CourseChapterInfo chapter;

    CourseChapterClickListener(CourseChapterListAdapter owner, CourseChapterInfo chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the tap is ignored.
        if (owner.chapterListener != null) {
            owner.chapterListener.onChapterClick(chapter);
        }
    }
}

/*
 * Row click handler that keeps a list position fixed at creation and asks its
 * CourseChapterListAdapter to open the chapter at that position.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

class ChapterIndexClickListener implements View.OnClickListener {
    final CourseChapterListAdapter owner;
    final int position;

    ChapterIndexClickListener(CourseChapterListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.openChapter(position);
    }
}

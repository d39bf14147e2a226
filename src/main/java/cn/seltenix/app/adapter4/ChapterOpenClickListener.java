/*
 * Click handler tied to one list position; a tap calls openChapter on its CourseChapterListAdapter
 * with that position, the same call ChapterIndexClickListener makes.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

class ChapterOpenClickListener implements View.OnClickListener {
    final CourseChapterListAdapter owner;
    final int position;

    ChapterOpenClickListener(CourseChapterListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.openChapter(position);
    }
}

/*
 * Switches the exam text tip between its two layouts on each click, reading the current state from
 * that view's Integer tag.
 */
package cn.seltenix.app.act.video;

import android.view.View;

class ExamTextToggleClickListener implements View.OnClickListener {

    final YksVideoCameraActivity activity;

    ExamTextToggleClickListener(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tag of 0 calls layoutExamText(true) and any other value calls it with false; a missing
        // tag throws when unboxed.
        if (((Integer) activity.examTextTipLayout.getTag()).intValue() == 0) {
            activity.layoutExamText(true);
        } else {
            activity.layoutExamText(false);
        }
    }
}

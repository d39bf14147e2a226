/*
 * Runnable that clips the activity's remark text to two lines with an ending ellipsis and shows
 * the "more" button when the text is longer than two lines, or hides that button otherwise. It
 * reads and sets the activity's menuToggled flag.
 */
package cn.seltenix.app.act.groups;

import android.text.TextUtils;
import android.view.View;

class GroupsDetailCollapseTask implements Runnable {
    final GroupsDetailActivity activity;

    GroupsDetailCollapseTask(GroupsDetailActivity control) {
        this.activity = control;
    }

    @Override
    public void run() {
        // Collapses once: after this runs, menuToggled stays set and later runs do nothing.
        if (activity.menuToggled) {
            return;
        }
        //获取当前文本显示的行数
        if (activity.remark.getLineCount() > 2) {
            activity.remarkMoreBtn.setVisibility(View.VISIBLE);
            //setMaxLines方法用来设置最大显示行数，多余的就全部隐藏不显示
            activity.remark.setMaxLines(2);
            //setEllipsize默认只可用在setSingleLine 单行显示情况下，如果用在多行显示的情况需要配合setMaxLines方法使用才会显示省略号
            activity.remark.setEllipsize(TextUtils.TruncateAt.END);
            activity.menuToggled = true;
        } else {
            // menuToggled is not set here, so a later run can still collapse the text if it has
            // grown past two lines.
            activity.remarkMoreBtn.setVisibility(View.GONE);
        }
    }
}

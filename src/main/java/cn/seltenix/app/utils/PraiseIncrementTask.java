/*
 * Updates the praise views after a praise. It shows the pressed icon and raises the displayed
 * count by one, keeping newsStat in step.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.R;
import cn.seltenix.app.model.NewsStatData;

class PraiseIncrementTask implements Runnable {
    final PraiseCallback holder;
    PraiseIncrementTask(PraiseCallback holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.likeIcon.setImageResource(R.mipmap.ic_like_pressed_style_2);
        // The count view must hold an integer, since parseInt throws on text such as "--". For
        // example, "12" becomes 13 in newsStat and is shown as "13".
        int curNum = Integer.parseInt(holder.praiseCountView.getText().toString());
        // A negative count is shown as "0", and newsStat is left untouched.
        if (curNum < 0) {
            holder.praiseCountView.setText("0");
        } else {
            NewsStatData newsStat = holder.newsStat;
            newsStat.setPraiseNum(curNum + 1);
            if (holder.newsStat.getPraiseNum()==null) {
                holder.praiseCountView.setText("--");
            } else {
                holder.praiseCountView.setText(holder.newsStat.getPraiseNum() + "");
            }
        }
    }
}

/*
 * Reverts a like in the UI by resetting the icon and lowering the shown count by one through the
 * holder's stat object.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.R;

class CancelPraiseTask implements Runnable {
    final PraiseViewHolder holder;

    CancelPraiseTask(PraiseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.likeIcon.setImageResource(R.mipmap.ic_like_normal);

        // The count is read back from the view's text, so that text must be an integer; below 1
        // the view shows "0" and the stat is left unchanged.
        int currentPraiseCount = (Integer.parseInt(holder.praiseCountView.getText().toString()));
        if (currentPraiseCount < 1) {
            holder.praiseCountView.setText("0");
            return ;
        }
        holder.newsStat.setPraiseNum(currentPraiseCount - 1);
        if (holder.newsStat.getPraiseNum() == null) {
            holder.praiseCountView.setText("--");
        } else {
            holder.praiseCountView.setText(holder.newsStat.getPraiseNum() + "");
        }
    }
}

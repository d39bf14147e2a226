/*
 * Marks the item as praised: it re-enables the root view, sets the stat's praise flag and shows
 * the pressed like icon.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.R;

class PraiseViewUpdateTask implements Runnable {
    final PraiseCallback holder;
    PraiseViewUpdateTask(PraiseCallback holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.rootView.setEnabled(true);
        holder.newsStat.setPraise(true);
        holder.likeIcon.setImageResource(R.mipmap.ic_like_pressed_style_2);
    }
}

/*
 * Runnable that re-enables the root view of the given PraiseViewHolder.
 */
package cn.seltenix.app.utils;

class EnableButtonTask implements Runnable {
    final PraiseViewHolder holder;

    EnableButtonTask(PraiseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.rootView.setEnabled(true);
    }
}

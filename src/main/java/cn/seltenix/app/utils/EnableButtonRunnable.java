package cn.seltenix.app.utils;

/**
 * Re-enables the like view that PraiseHelper disabled while the praise request was running.
 */
class EnableButtonRunnable implements Runnable {
    final PraiseCallback owner;

    EnableButtonRunnable(PraiseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.rootView != null) {
            owner.rootView.setEnabled(true);
        }
    }
}

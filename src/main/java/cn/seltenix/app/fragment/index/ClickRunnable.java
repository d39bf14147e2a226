/*
 * When run, passes the stored view to the fragment's onClick, so a click can be queued as a
 * Runnable.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

class ClickRunnable implements Runnable {
    final BKIndexFragment fragment;
    final View view;

    ClickRunnable(BKIndexFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.onClick(view);
    }
}

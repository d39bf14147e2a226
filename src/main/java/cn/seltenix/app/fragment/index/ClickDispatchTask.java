/*
 * Runnable that replays a click. When run, it passes the stored view to the fragment's onClick, so
 * a click can be handled later by posting this task.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

class ClickDispatchTask implements Runnable {
    final MyIndexFragment fragment;
    final View view;

    ClickDispatchTask(MyIndexFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.onClick(view);
    }
}

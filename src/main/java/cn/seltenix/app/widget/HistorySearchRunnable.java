/*
 * When run, clears the layout's history and then calls the layout's clear listener, but only if
 * one has been set.
 */
package cn.seltenix.app.widget;

class HistorySearchRunnable implements Runnable {

    final YXHistorySearchLayout layout;

    HistorySearchRunnable(YXHistorySearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.clearHistory();
        if (layout.clearListener != null) {
            layout.clearListener.onHistoryCleared();
        }
    }
}

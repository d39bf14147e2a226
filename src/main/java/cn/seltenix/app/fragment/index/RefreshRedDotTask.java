package cn.seltenix.app.fragment.index;

/**
 * Runs one second after DelayedRedDotRefreshTask fires and refreshes the red dot.
 */
class RefreshRedDotTask implements Runnable {
    final DelayedRedDotRefreshTask outer;

    RefreshRedDotTask(DelayedRedDotRefreshTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.refreshRedDot();
    }
}

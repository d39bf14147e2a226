package cn.seltenix.app.fragment.index;

/**
 * Runs one second after HandlerPostTask fires and refreshes the red dot.
 */
class ReloadTask implements Runnable {
    final HandlerPostTask outer;

    ReloadTask(HandlerPostTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.refreshRedDot();
    }
}

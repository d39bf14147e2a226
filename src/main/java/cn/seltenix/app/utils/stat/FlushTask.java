/*
 * Executor task that flushes all stored events, passing the completion callback to EventUploader.
 */
package cn.seltenix.app.utils.stat;

final class FlushTask implements Runnable {

    final Runnable task;

    FlushTask(Runnable onDone) {
        task = onDone;
    }

    @Override
    public void run() {
        EventUploader.flushEvents(true, task);
    }
}

/*
 * Runs the finish callback of the fetch task behind this joint-data callback, but only if one was
 * set.
 */
package cn.seltenix.app.utils.wishfill;

class JointDataFinishTask implements Runnable {

    final JointDataCallback task;

    JointDataFinishTask(JointDataCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fetchTask.callback != null) {
            task.fetchTask.callback.onFinish();
        }
    }
}

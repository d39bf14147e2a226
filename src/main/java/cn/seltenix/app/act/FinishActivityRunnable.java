/*
 * Finishes the activity held by the given NetworkPermissionTask when run, so finishing can be
 * posted as a Runnable.
 */
package cn.seltenix.app.act;

class FinishActivityRunnable implements Runnable {
    final NetworkPermissionTask owner;

    FinishActivityRunnable(NetworkPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}

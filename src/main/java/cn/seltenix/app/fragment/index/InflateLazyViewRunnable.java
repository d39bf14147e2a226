/*
 * When run, calls the owner's inflateLazyView, so lazy inflation can be posted as a Runnable.
 */
package cn.seltenix.app.fragment.index;

class InflateLazyViewRunnable implements Runnable {
    final IndexFragment owner;

    InflateLazyViewRunnable(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inflateLazyView();
    }
}

/*
 * Does nothing when run; it only holds the TagRangeErrorTask that created it.
 */
package cn.seltenix.app.http;

class TagRangeDismissTask implements Runnable {
    final TagRangeErrorTask owner;

    TagRangeDismissTask(TagRangeErrorTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}

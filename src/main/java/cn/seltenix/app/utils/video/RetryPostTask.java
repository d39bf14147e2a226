/*
 * Starts the next attempt through tryDownload, reusing the stored handler and delay flag and
 * raising the count by one.
 */
package cn.seltenix.app.utils.video;

class RetryPostTask implements Runnable {

    private final RetryCheck check;

    RetryPostTask(RetryCheck check) {
        this.check = check;
    }

    @Override
    public void run() {
        RetryContext ctx = this.check.context;
        ctx.downloader.tryDownload(ctx.handler, ctx.delayed, ctx.retryCount + 1);
    }
}

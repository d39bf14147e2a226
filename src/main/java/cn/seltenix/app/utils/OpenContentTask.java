/*
 * Deferred action that routes the listener's content through YksLinkRouter.handleHttpLink, reading
 * the content only when run.
 */
package cn.seltenix.app.utils;

class OpenContentTask implements Runnable {
    final PasteboardOpenListener listener;

    OpenContentTask(PasteboardOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        YksLinkRouter.handleHttpLink(listener.content);
    }
}

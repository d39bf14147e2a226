package cn.seltenix.app.utils;

/**
 * Posted by ClipboardUtils.handleWordShareText when a copied share link points at a host other
 * than the app's share host: tells the user that the link is not opened.
 */
class DomainWarningRunnable implements Runnable {

    @Override
    public void run() {
        DialogUtils.showToast("链接域名不正确，无法打开");
    }
}

/*
 * Runs once the user confirms a button link, loading its URL through the listener's
 * WebViewPresenter.
 */
package cn.seltenix.app.widget.webview;

/** 确认后加载链接 */
class UrlLoadTask implements Runnable {
    final BtnLinkClickListener owner;
    final String url;
    UrlLoadTask(BtnLinkClickListener owner, String url) { this.owner = owner; this.url = url; }
    @Override
    public void run() {
        owner.owner.loadUrlOrOpen(url);
    }
}

/*
 * Runnable with an empty run body; it only holds a UserJsBridge.
 */
package cn.seltenix.app.widget.webview;

class EmptyTask implements Runnable {

    final UserJsBridge host;

    EmptyTask(UserJsBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
    }
}

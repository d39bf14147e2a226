/*
 * When run, has the controller show or hide its bars according to its current state.
 */
package cn.seltenix.app.shop.act;

class PlayerRefreshRunnable implements Runnable {
    final VideoPlayerController host;

    PlayerRefreshRunnable(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.toggleBarsByState();
    }
}

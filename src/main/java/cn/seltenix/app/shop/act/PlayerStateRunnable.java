/*
 * Chooses how to restart playback: prepare-and-start after playback completed, a plain prepare
 * with the playing state shown when playState is 4, otherwise prepareVideo(true).
 */
package cn.seltenix.app.shop.act;

class PlayerStateRunnable implements Runnable {
    final VideoPlayerController host;

    PlayerStateRunnable(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.needsReprepare) {
            host.prepareAndStart();
        } else if (host.playState == 4) {
            host.player.prepare();
            host.showPlayingState();
        } else {
            host.prepareVideo(true);
        }
    }
}

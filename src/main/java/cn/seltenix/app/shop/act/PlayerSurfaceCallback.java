/*
 * Connects the video surface to the player: the holder becomes the display when the surface is
 * created, and the player redraws when the surface's size or format changes. Destroying the
 * surface does nothing here.
 */
package cn.seltenix.app.shop.act;

import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final VideoPlayerController host;

    PlayerSurfaceCallback(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        host.player.redraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        host.player.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

/*
 * Ties the SurfaceView's lifecycle to the activity's player. A new surface becomes the display, a
 * size change triggers a redraw, and destruction detaches the display. Each call reads
 * activity.player afresh, so a player replaced after a new intent gets later events.
 */
package cn.seltenix.app.act.common;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final YksAliPlayerActivity activity;
    // The holder of the surface while it exists, for a player made after surfaceCreated.
    SurfaceHolder holder;

    SurfaceCallback(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        activity.player.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        activity.player.redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        activity.player.setDisplay(null);
    }
}

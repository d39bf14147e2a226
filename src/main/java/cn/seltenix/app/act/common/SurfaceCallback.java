package cn.seltenix.app.act.common;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final YksAliPlayerActivity activity;

    SurfaceCallback(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Binds the player to each newly created surface.
        activity.player.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Redraws after a size or format change.
        activity.player.redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaching here stops the player from drawing to a destroyed surface.
        activity.player.setDisplay(null);
    }
}

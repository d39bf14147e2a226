/*
 * Registered for the player's snapshot callback, which brings a bitmap and its size; the handler
 * neither keeps nor shows the bitmap.
 */
package cn.seltenix.app.act.common;

import android.graphics.Bitmap;

import com.aliyun.player.IPlayer;

class SnapShotListener implements IPlayer.OnSnapShotListener {

    final YksAliPlayerActivity activity;

    SnapShotListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int width, int height) {

    }
}

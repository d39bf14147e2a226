/*
 * Runnable that opens ImagesShowActivity on a list of images at the given start position, with
 * extras marking the images as online and the menu as hidden.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

import java.io.Serializable;
import java.util.List;

class ShowPageImagesTask implements Runnable {
    final JavascriptBridge bridge;
    final int position;
    final List images;

    ShowPageImagesTask(JavascriptBridge javascriptBridge, int position, List list) {
        this.bridge = javascriptBridge;
        this.position = position;
        this.images = list;
    }

    @Override
    public void run() {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), ImagesShowActivity.class);
        intent.putExtra("position", this.position);
        intent.putExtra("online", true);
        intent.putExtra("hideMenu", true);
        // The cast makes the list a Serializable extra, so its runtime class must be serializable,
        // as ArrayList is; otherwise the cast throws.
        intent.putExtra("list", (Serializable)this.images);
        ActivityLauncher.startActivity(intent);
    }
}

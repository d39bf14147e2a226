/*
 * Opens ImagesShowActivity for an image list, starting at the given position.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

import java.io.Serializable;
import java.util.List;

/** 显示图片查看器 */
class ShowImagesTask implements Runnable {
    final JavascriptBridge owner;
    final int position;
    final boolean watermark;
    final List imageList;
    ShowImagesTask(JavascriptBridge owner, int position, boolean watermark, List imgs) { this.owner = owner; this.position = position; this.watermark = watermark; this.imageList = imgs; }
    @Override
    public void run() {
        // The extras mark the images as online, hide the viewer menu and pass the watermark
        // choice.
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), ImagesShowActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("online", true);
        intent.putExtra("watermark", watermark);
        intent.putExtra("hideMenu", true);
        // The list is cast to Serializable, so imageList must be a serializable List
        // implementation or this cast throws.
        intent.putExtra("list", (Serializable) imageList);
        ActivityLauncher.start(intent);
    }
}

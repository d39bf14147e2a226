package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.callbacks.UserTasks;

import java.io.Serializable;
import java.util.List;

/**
 * The single picture of a post opens the image viewer, as a tap on a picture of the post's grid
 * does (PictureListAdapter with the post id as group id and enableImageMenu as report flag).
 */
class PostImageClickListener implements View.OnClickListener {
    final PostInfo postInfo;
    final boolean enableImageMenu;

    PostImageClickListener(PostInfo postInfo, boolean enableImageMenu) {
        this.postInfo = postInfo;
        this.enableImageMenu = enableImageMenu;
    }

    @Override
    public void onClick(View v) {
        List<PictureScanInfo> pictures = ModelListUtils.splitPictureUrls(postInfo.getAttachmentJSON());
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        if (postInfo.getPostID() != null && !enableImageMenu) {
            UserTasks.submitUserId(postInfo.getPostID());
        }
        Intent i = new Intent(DeviceUtils.getCurrentContext(), ImagesShowActivity.class);
        i.putExtra("position", 0);
        i.putExtra("online", true);
        i.putExtra("list", (Serializable) pictures);
        ActivityLauncher.launch(i);
    }
}

/*
 * Opens the image viewer on a comment's pictures at index 0 with the viewer menu hidden.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ModelListUtils;

import java.io.Serializable;
import java.util.List;

class CommentImageFirstClickListener implements View.OnClickListener{

    final GoodsCommentAdapter2 owner;
    final String imageUrls;

    CommentImageFirstClickListener(GoodsCommentAdapter2 owner, String imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ImagesShowActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("hideMenu", true);
        // The URL string is split again on every tap, so the list always matches the string
        // captured at bind time.
        List list = ModelListUtils.splitPictureUrls(this.imageUrls);
        // putExtra needs a Serializable here, so the returned list must be one at run time or the
        // cast throws ClassCastException.
        intent.putExtra("list", (Serializable) list);
        ActivityLauncher.startActivity(intent);
    }
}

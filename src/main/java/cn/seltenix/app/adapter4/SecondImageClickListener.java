/*
 * Opens ImagesShowActivity at the second picture (position 1) of a comment's images, with hideMenu
 * set, using the owning adapter's context for the Intent.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ModelListUtils;

import java.io.Serializable;

class SecondImageClickListener implements View.OnClickListener {
    final GoodsCommentAdapter owner;
    final String imageUrls;

    SecondImageClickListener(GoodsCommentAdapter owner, String imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ImagesShowActivity.class);
        intent.putExtra("position", 1);
        intent.putExtra("hideMenu", true);
        // The list comes from ModelListUtils.splitPictureUrls on the captured string; the cast
        // needs it to be Serializable at run time, or the click throws ClassCastException.
        intent.putExtra("list", (Serializable) ModelListUtils.splitPictureUrls(imageUrls));
        ActivityLauncher.startActivity(intent);
    }
}

/*
 * Long-click handler that makes the given image visible.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;
import android.widget.ImageView;

class ShowImageLongClickListener implements View.OnLongClickListener {
    final WishFillSearchActivity activity;
    final ImageView imageView;
    ShowImageLongClickListener(WishFillSearchActivity wishFillSearchActivity, ImageView imageView) {
        this.activity = wishFillSearchActivity;
        this.imageView = imageView;
    }
    @Override
    public boolean onLongClick(View view) {
        this.imageView.setVisibility(View.VISIBLE);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}

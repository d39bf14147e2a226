/*
 * Click handler for a search history entry that fills the search box with it, hides the image and
 * shows results.
 */
package cn.seltenix.app.act.wishfill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

class SearchHistoryClickListener implements View.OnClickListener {
    final WishFillSearchActivity activity;
    final String text;
    final ImageView imageView;
    SearchHistoryClickListener(WishFillSearchActivity wishFillSearchActivity, String text, ImageView imageView) {
        this.activity = wishFillSearchActivity;
        this.text = text;
        this.imageView = imageView;
    }
    @Override
    public void onClick(View view) {
        // Null or empty text does nothing: the box, the image and the results stay as they are.
        if (!TextUtils.isEmpty(this.text)) {
            this.activity.searchInput.setText(this.text);
            // The image is hidden before the results are shown.
            if (this.imageView.getVisibility() == View.VISIBLE) {
                this.imageView.setVisibility(View.GONE);
            }
            // Searches with the stored text, which matches what was just put in the box.
            this.activity.showSearchResults(this.text);
        }
    }
}

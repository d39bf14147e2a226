package cn.seltenix.app.act.wishfill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

class SearchHistoryClickListener implements View.OnClickListener {
    final WishFillSearchActivity activity;
    final String text;
    final ImageView imageView;
    SearchHistoryClickListener(WishFillSearchActivity wishFillSearchActivity, String str, ImageView imageView) {
        this.activity = wishFillSearchActivity;
        this.text = str;
        this.imageView = imageView;
    }
    @Override
    public void onClick(View view) {
        // Null or empty text does nothing, so blank history entries do not start a search.
        if (!TextUtils.isEmpty(this.text)) {
            this.activity.searchInput.setText(this.text);
            // 0 is View.VISIBLE. The image is hidden before the results are shown.
            if (this.imageView.getVisibility() == 0) {
                this.imageView.setVisibility(View.GONE);
            }
            this.activity.showSearchResults(this.text);
        }
    }
}

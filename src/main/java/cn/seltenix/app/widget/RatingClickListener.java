package cn.seltenix.app.widget;

import android.view.View;

// 事件监听
class RatingClickListener implements View.OnClickListener {
    final int index;
    final YksRatingBar ratingBar;

    RatingClickListener(YksRatingBar ratingBar, int index) {
        this.ratingBar = ratingBar;
        this.index = index;
    }

    /**
     * Example with rating 3: clicking star 2 gives 2, star 3 gives 2 (2.5 in half mode), and star
     * 4 gives 4 (3.5 in half mode). The equality branch only matches a whole-number rating.
     */
    @Override
    public void onClick(View view) {

        final int i = this.index;
        if (i < this.ratingBar.rating) {
            this.ratingBar.rating = i;
        } else if(i == this.ratingBar.rating) {
            if(this.ratingBar.halfStarMode == 1) {
                this.ratingBar.rating = this.ratingBar.rating - 0.5f;
            }
            else {
                this.ratingBar.rating = this.ratingBar.rating - 1;
            }
        } else {
            if(this.ratingBar.halfStarMode == 1) {
                this.ratingBar.rating = this.index - 1 + 0.5f;
            }
            else {
                this.ratingBar.rating=this.index;
            }
        }
        // Existing star views are reused, so the star count must not change between clicks.
        this.ratingBar.refreshStars();

    }
}

package cn.seltenix.app.adapter.reply;

import android.view.View;

import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.widget.list.XXListView;

/**
 * The events of a screen's review list: the rows of adapter.info.ReviewAdapter (a tapped review is
 * answered) and the list's paging (more reviews, back to the first page).
 */
public final class ReviewAdapterEvents {
    private ReviewAdapterEvents() {
    }

    /**
     * A screen that shows a review list takes these; the list's and the rows' own listeners reach
     * it through the defaults below.
     */
    public interface ReviewActionListener extends PostReplyAdapter.ReplyActionListener, XXListView.XXListViewListener {
        void loadReviews();

        void resetReviewPage();

        void onViewAction(View view, String action);

        void replyTo(ReplyInfo reply);

        void likeReview(ReplyInfo reply);

        @Override
        default void onLoadMore() {
            loadReviews();
        }

        @Override
        default void onRefresh() {
            resetReviewPage();
        }

        @Override
        default void onReplyClicked(ReplyInfo reply) {
            replyTo(reply);
        }

        @Override
        default void onReplyLongClicked(ReplyInfo reply) {
        }

        @Override
        default void playVoice(View playAnimView, String voiceUrl) {
        }
    }
}

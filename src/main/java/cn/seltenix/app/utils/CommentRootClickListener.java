/*
 * Click handler that forwards its comment to CommentActionCallback.onCommentDeleted. With a null
 * callback the click does nothing.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.model.info.InfoCommentItem;

final class CommentRootClickListener implements View.OnClickListener {
    final CommentActionCallback listener;
    final InfoCommentItem item;

    CommentRootClickListener(CommentActionCallback callback, InfoCommentItem commentItem) {
        this.listener = callback;
        this.item = commentItem;
    }

    @Override
    public void onClick(View view) {
        // The item is passed on unchecked and may be null.
        if (this.listener != null) {
            this.listener.onCommentDeleted(this.item);
        }
    }
}

/*
 * Long-press handler that reports its comment to CommentActionCallback.onCommentUpdated when a
 * callback is set.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.model.info.InfoCommentItem;

final class CommentLongClickListener implements View.OnLongClickListener {
    final CommentActionCallback listener;
    final InfoCommentItem item;

    CommentLongClickListener(CommentActionCallback callback, InfoCommentItem commentItem) {
        this.listener = callback;
        this.item = commentItem;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.listener != null) {
            this.listener.onCommentUpdated(this.item);
        }
        // Returning true consumes the long press even without a callback, so no ordinary click
        // follows it.
        return true;
    }
}

/*
 * Click handler that passes the comment item it was built with to the callback's onCommentDeleted
 * method; with a null callback the click does nothing.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.model.info.InfoCommentItem;

final class CommentClickListener implements View.OnClickListener {

    final CommentActionCallback listener;
    final InfoCommentItem item;

    CommentClickListener(CommentActionCallback listener, InfoCommentItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCommentDeleted(item);
        }
    }
}

/*
 * Click handler that opens InfoCommentDetailActivity through ActivityLauncher, passing the whole
 * comment item as the "replyInfo" extra.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.info.InfoCommentDetailActivity;
import cn.seltenix.app.model.info.InfoCommentItem;

final class CommentDetailClickListener implements View.OnClickListener {
    final InfoCommentItem item;

    CommentDetailClickListener(InfoCommentItem commentItem) {
        this.item = commentItem;
    }

    @Override
    public void onClick(View view) {
        Context context = DeviceUtils.getCurrentContext();
        Intent intent = new Intent(context, InfoCommentDetailActivity.class);
        // putExtra requires the item type to be Serializable or Parcelable.
        intent.putExtra("replyInfo", this.item);
        ActivityLauncher.startActivity(intent);
    }
}

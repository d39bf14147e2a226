/*
 * Click listener that opens InfoCommentDetailActivity for one comment, passing the InfoCommentItem
 * under the "replyInfo" extra.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.info.InfoCommentDetailActivity;
import cn.seltenix.app.model.info.InfoCommentItem;

final class OpenCommentDetailClickListener implements View.OnClickListener {
	final InfoCommentItem item;

	OpenCommentDetailClickListener(InfoCommentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A null item makes the click do nothing.
		if (item != null) {
			Intent intent = new Intent(
					DeviceUtils.getCurrentContext(),
					InfoCommentDetailActivity.class);
			intent.putExtra("replyInfo", item);
			ActivityLauncher.startActivity(intent);
		}
	}
}

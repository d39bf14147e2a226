/*
 * Link listener used by toEmojiSpannable; forwards each clicked link to onPostLinkClicked.
 */
package cn.seltenix.app.utils;

import cn.seltenix.emojilib.OnLinkClickListener;

final class EmojiPostLinkCallback implements OnLinkClickListener {
	@Override
	public void onLinkClick(String link) {
		EmojiHelper.onPostLinkClicked(link);
	}
}

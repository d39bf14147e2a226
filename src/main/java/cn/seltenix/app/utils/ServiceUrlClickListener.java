/*
 * Routes URLs tapped in chat SDK message items through link normalization and then the app's HTTP
 * link handler.
 */
package cn.seltenix.app.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.OnMessageItemClickListener;

final
class ServiceUrlClickListener implements OnMessageItemClickListener {
	@Override
	public void onURLClicked(Context context, String url) {
		YksLinkRouter.handleHttpLink(YksLinkRouter.normalizeLink(url));
	}
}

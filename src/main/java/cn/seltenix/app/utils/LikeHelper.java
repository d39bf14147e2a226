package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.info.InfoListItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The like of a news item on its detail's counts row: the icon, the flag and the count change at
 * once, and the news server's like-or-unlike (the one the article detail sends) follows in the
 * background.
 */
public class LikeHelper {

	/**
	 * @param type the kind of item liked: 1, a news item (the only kind the screens pass)
	 */
	public static void toggleLike(View likeLayout, ImageView likeImage, TextView likeNum, int type, InfoListItem info) {
		BaoMingApp app = ActivityLauncher.getApp();
		if (app != null && !app.requireLogin()) {
			return;
		}
		boolean liked = info.getPraise() == null || !info.getPraise();
		int count = info.getPraiseNum() == null ? 0 : info.getPraiseNum();
		count = Math.max(0, liked ? count + 1 : count - 1);
		info.setPraise(liked);
		info.setPraiseNum(count);
		likeImage.setImageResource(liked ? R.mipmap.ic_like_pressed_style_2 : R.mipmap.ic_like_normal);
		likeNum.setText(count + "");
		final Map<String, Object> params = new HashMap<>();
		params.put("infoID", info.getInfoID());
		params.put("infoTitle", info.getInfoTitle());
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ApiClient.request(ReqApi.InfoApi.ADDORCANCELPRAISE, params, null, 0, null);
			}
		});
	}
}

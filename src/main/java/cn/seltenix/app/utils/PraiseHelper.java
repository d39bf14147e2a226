/*
 * Toggles a like on a news item. togglePraise updates the icon, the count label and the
 * NewsStatData at once, disables the item view, and queues a background task with the object id
 * and the same views. sendPraise and sendCancelPraise post the praise or cancel request, each with
 * a callback that receives those views and data.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.NewsStatData;

import java.util.Map;

public class PraiseHelper {
	static void sendPraise(Map<String, Object> args, View itemView, NewsStatData data, ImageView like, TextView value) {
		ApiClient.request(ReqApi.GroupApi.PRAISE_POST, args, null, 0, new PraiseViewHolder(itemView, data, like, value));
	}

	static void sendCancelPraise(Map<String, Object> args, View itemView, NewsStatData data, ImageView like, TextView value) {
		ApiClient.request(ReqApi.GroupApi.CANCEL_PRAISE_POST, args, null, 0, new PraiseCallback(itemView, data, like, value));
	}

	public static void togglePraise(View itemView, ImageView like, TextView value, NewsStatData data) {
		BaoMingApp app = ActivityLauncher.getApp();
		// Returns when requireLogin reports false; a null app skips the login check entirely.
		if (app != null && !app.requireLogin()) {
			return;
		}
		if (like == null || value == null || data == null || data.getObjId() == null) {
			return;
		}
		final Long objId = data.getObjId();
		// The view is disabled before any state changes, and nothing in this method enables it
		// again.
		itemView.setEnabled(false);
		if (data.getPraise() != null && data.getPraise()) {
			like.setImageResource(R.mipmap.ic_like_normal);
			data.setPraise(false);
			// The count comes from the label text rather than from data, so the label must hold an
			// integer for parseInt to succeed.
			int count = Integer.parseInt(value.getText().toString());
			// At zero or below the label shows "0", but the cancel request is still sent.
			if (count < 1) {
				value.setText("0");
			} else {
				// For example, a label of 5 sets praiseNum to 4 and shows 4.
				data.setPraiseNum(count - 1);
				if (data.getPraiseNum() == null) {
					value.setText("--");
				} else {
					value.setText(data.getPraiseNum() + "");
				}
			}
			// The unlike path queues NewsStatRunnable, while the like path queues NewsStatTask.
			// Each gets the id read before the change.
			BackgroundExecutor.execute(new NewsStatRunnable(objId, itemView, data, like, value));
		} else {
			like.setImageResource(R.mipmap.ic_like_pressed_style_2);
			data.setPraise(true);
			like.startAnimation(AnimationUtils.loadAnimation(DeviceUtils.getCurrentContext(), R.anim.like));
			int count = Integer.parseInt(value.getText().toString());
			// Only a negative label resets to "0"; for example, 0 becomes 1 and 7 becomes 8.
			if (count < 0) {
				value.setText("0");
			} else {
				data.setPraiseNum(count + 1);
				if (data.getPraiseNum() == null) {
					value.setText("--");
				} else {
					value.setText(data.getPraiseNum() + "");
				}
			}
			BackgroundExecutor.execute(new NewsStatTask(objId, itemView, data, like, value));
		}
	}
}

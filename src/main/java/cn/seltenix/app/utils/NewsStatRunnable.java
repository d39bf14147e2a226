/*
 * When run, puts postId under "postID" in a new map and passes it to
 * PraiseHelper.sendCancelPraise, together with the view, the stat data and the image and text
 * views, all unchanged.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.model.NewsStatData;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the cancel-praise request of a post (the counterpart of NewsStatTask).
 */
final class NewsStatRunnable implements Runnable {
    final Long postId;
    final View view;
    final NewsStatData newsStat;
    final ImageView imageView;
    final TextView titleView;

    NewsStatRunnable(Long postId, View view, NewsStatData newsStat, ImageView imageView, TextView titleView) {
        this.postId = postId;
        this.view = view;
        this.newsStat = newsStat;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        // A fresh map is built on each run, so repeated runs share no parameters, and a null
        // postId is put in as null.
        Map params = new HashMap<>();
        params.put("postID", postId);
        PraiseHelper.sendCancelPraise(params, view, newsStat, this.imageView, titleView);
    }
}

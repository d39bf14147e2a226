/*
 * Holds the root view, stat, icon and count view of one praise request, and on each reply posts UI
 * tasks built from itself to the main thread.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.NewsStatData;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

final class PraiseCallback implements ResponseListener {

    final View rootView;
    final NewsStatData newsStat;
    final ImageView likeIcon;
    final TextView praiseCountView;

    PraiseCallback(View rootView, NewsStatData newsStat, ImageView likeIcon, TextView praiseCountView) {
        this.rootView = rootView;
        this.newsStat = newsStat;
        this.likeIcon = likeIcon;
        this.praiseCountView = praiseCountView;
    }

    @Override
    public void onResponse(Map<String, Object> stringObjectMap, RespDataBase respDataBase, int requestCode) {

        // This task is posted on every response, before the result is checked.
        DeviceUtils.runOnUiThread(new EnableButtonRunnable(this));
        // Success clears the stat's praise flag. Any failure sets the flag back and posts
        // PraiseIncrementTask. Only the exact code "hlq-my-001" also posts ShowMessageTask with
        // the response, and a null code never matches.
        if (respDataBase != null && respDataBase.isSuccess()) {
            newsStat.setPraise(false);
        } else {
            newsStat.setPraise(true);
            DeviceUtils.runOnUiThread(new PraiseIncrementTask(this));
            if(respDataBase != null && respDataBase.getCode() != null && respDataBase.getCode().equals("hlq-my-001")) {
                DeviceUtils.runOnUiThread(new ShowMessageTask(this, respDataBase));
            }
        }
    }

    /**
     * Network errors run PraiseViewUpdateTask; PraiseIncrementTask takes the count back as well.
     */
    @Override
    public void onError(int statusCode, String err, int requestCode) {
        DeviceUtils.runOnUiThread(new PraiseViewUpdateTask(this));
        DeviceUtils.runOnUiThread(new PraiseIncrementTask(this));
    }
}

package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.NewsStatData;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

/**
 * Answer to a praise request (the counterpart of PraiseCallback, which answers the cancel). On
 * success the stat is marked praised. On failure or a null response it is marked not praised again
 * and CancelPraiseTask takes the icon and count back on the UI thread.
 */
final class PraiseViewHolder implements ResponseListener {

    final View rootView;
    final NewsStatData newsStat;
    final ImageView likeIcon;
    final TextView praiseCountView;

    PraiseViewHolder(View rootView, NewsStatData newsStat, ImageView likeIcon, TextView praiseCountView) {
        this.rootView = rootView;
        this.newsStat = newsStat;
        this.likeIcon = likeIcon;
        this.praiseCountView = praiseCountView;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase respDataBase, int requestCode) {
        // The view is re-enabled first, whatever the outcome.
        DeviceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setEnabled(true);
            }
        });
        if (respDataBase != null && respDataBase.isSuccess()) {
            newsStat.setPraise(true);
        } else {
            newsStat.setPraise(false);
            DeviceUtils.runOnUiThread(new CancelPraiseTask(this));
            // Only code "hlq-my-001" (profile incomplete) shows a message; other failures stay silent.
            if (respDataBase != null && "hlq-my-001".equals(respDataBase.getCode())) {
                DeviceUtils.runOnUiThread(new ShowMessageRunnable(this, respDataBase));
            }
        }
    }

    /**
     * Network errors take the praise back; CancelPraiseTask takes the count back as well.
     */
    @Override
    public void onError(int errorCode, String message, int requestCode) {
        DeviceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setEnabled(true);
                newsStat.setPraise(false);
                likeIcon.setImageResource(R.mipmap.ic_like_normal);
                new CancelPraiseTask(PraiseViewHolder.this).run();
            }
        });
    }
}

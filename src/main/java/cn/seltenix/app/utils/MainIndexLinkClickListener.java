package cn.seltenix.app.utils;

import android.view.View;

/**
 * Tap on a home recommendation that carries a resource URL: the same track-then-route as
 * IndexClickListener.
 */
final class MainIndexLinkClickListener implements View.OnClickListener {
    final IndexClickListener target;

    MainIndexLinkClickListener(String source, String resUrl) {
        this.target = new IndexClickListener(source, resUrl);
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }
}

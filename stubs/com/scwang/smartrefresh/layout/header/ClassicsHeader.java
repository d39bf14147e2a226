// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the registry serves only the renamed 2.x): a
// layout around a list that refreshes when pulled down and loads more when pulled up at the end.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A text header: "pull to refresh", "release to refresh", "refreshing". */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onStateChanged(false, 0f);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean refreshing, float pullFraction) {
        setText(refreshing ? "正在刷新..." : pullFraction >= 1f ? "释放立即刷新" : "下拉可以刷新");
    }
}

/*
 * Sets a TX5WebView to a fixed height by writing it into the view's current layout params and
 * applying them again.
 */
package cn.seltenix.app.widget.webview;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

class SetViewHeightTask implements Runnable {
    final int height;
    final TX5WebView view;

    SetViewHeightTask(TX5WebView view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        // Only LinearLayout and AbsListView params are changed; any other type, or null params,
        // leaves the view as it is.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.view.getLayoutParams();
            lp.height = this.height;
            // Reapplying the params makes the view request a new layout with the new height.
            this.view.setLayoutParams(lp);
        } else if (params instanceof AbsListView.LayoutParams) {
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.view.getLayoutParams();
            lp.height = this.height;
            this.view.setLayoutParams(lp);
        }
    }
}

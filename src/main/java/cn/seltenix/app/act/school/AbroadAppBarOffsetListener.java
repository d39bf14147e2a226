/*
 * Keeps the activity's swipe-to-refresh enabled only while the app bar is expanded, by tracking
 * the bar's vertical offset as it scrolls.
 */
package cn.seltenix.app.act.school;

import com.google.android.material.appbar.AppBarLayout;

class AbroadAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
            boolean collapsed = false;
            int scrollRange = -1;
    final AbroadChoicenessActivity activity;

    AbroadAppBarOffsetListener(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback; -1 means it is not
                // yet known.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    activity.swipeRefreshLayout.setEnabled(true);
                }
                // Fully collapsed means offset equals minus the range: range 300 and offset -300
                // sum to 0, so pull-to-refresh is turned off.
                if (scrollRange + verticalOffset == 0) {
                    activity.swipeRefreshLayout.setEnabled(false);
                    collapsed = true;
                } else if (collapsed) {
                    activity.swipeRefreshLayout.setEnabled(verticalOffset == 0);
                    collapsed = false;
                }  else if (verticalOffset == 0) {
                    activity.swipeRefreshLayout.setEnabled(true);
                }
            }
        }

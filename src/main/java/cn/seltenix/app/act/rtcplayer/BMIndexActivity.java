/*
 * Hosts an index fragment declared in the layout. Clicks the base class does not handle are passed
 * to that fragment. On resume, the fragment refreshes only when the application's unregisterClass
 * call for this class returns true.
 */
package cn.seltenix.app.act.rtcplayer;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.fragment.index.BKIndexFragment;

public class BMIndexActivity extends BaseActivity {
    private BKIndexFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_fragment_index);
    }

    @Override
    public void initViews() {
        fragment = (BKIndexFragment) getSupportFragmentManager().findFragmentById(R.id.BKIndexFragment);
    }

    @Override
    public boolean onClick(View v) {
        // The base class handles clicks first. Once the fragment exists, every other click is
        // reported as handled, whatever the fragment does with it.
        if (super.onClick(v)) return true;
        if (fragment != null) {
            fragment.onClick(v);
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "报考";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((BaoMingApp) getApplication()).unregisterClass(BMIndexActivity.class)) {
            if (fragment != null) {
                fragment.onRefresh();
            }
        }
    }

}

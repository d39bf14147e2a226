/*
 * Hosts the college list fragment declared in the layout and forwards clicks and refresh requests
 * to it. initViews looks up the fragment, onClick passes it any click the base class does not
 * handle, and onResume reloads it when this activity was marked for refresh.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.fragment.index.CollegesIndexListFragment;

public class CollegesIndexActivity extends BaseActivity {

    private CollegesIndexListFragment listFragment;

    @Override
    public String getPageName() {
        return "院校";
    }

    @Override
    public void initViews() {
        listFragment = (CollegesIndexListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public boolean onClick(View view) {
        boolean ret = true;
        if(super.onClick(view)) {
            return ret;
        }
        // Once the fragment exists, every click the base class leaves is reported as handled; only
        // a missing fragment returns false.
        if(listFragment != null) {
            listFragment.onClick(view);
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_colleges_index);
        View backLayout = findViewById(R.id.back_layout);
        // The back layout is shown only if this layout contains one.
        if(backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        if (app.needRefresh(getClass())) {
            if(listFragment != null) {
                listFragment.onReload();
            }
        }
    }
}

/*
 * Hosts the colleges index page. Its layout holds a CollegesIndexAllListFragment, and this
 * fragment passes reload requests and clicks down to it. Reload requests are flags that other code
 * sets on the app (registerClass, page cache), and onBeforeLoad consumes them. Because
 * onBeforeLoad reads the child reference, bindChildFragment must have run first.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.school.CollegesIndexSearchActivity;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class CollegesIndexFragment extends BaseFragment {

    private CollegesIndexAllListFragment collegesListFragment;

    public static CollegesIndexFragment newInstance() {
        Bundle args = new Bundle();
        CollegesIndexFragment fragment = new CollegesIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the child declared in the inflated layout, so it only finds it after onCreateView
     * has inflated rootView.
     */
    private void bindChildFragment(){
        collegesListFragment = (CollegesIndexAllListFragment)
                getChildFragmentManager().findFragmentById(R.id.collegesIndexAllListFragment);

    }

    /**
     * unregisterClass is called before the child check, so a flag is used up even when the child
     * is missing or not inflated yet. The three checks run in order: a reload flagged for this
     * page, then a subscription change read with popPageCache (for example a type name such as
     * "985" goes to onSubscribeChanged), then a reload flagged for the child itself.
     */
    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        BaoMingApp app = ActivityLauncher.getApp();
        if(app == null) return;
        if(app.unregisterClass(CollegesIndexFragment.class)){
            if(collegesListFragment != null && collegesListFragment.isInflated()){
                collegesListFragment.onBeforeLoad();
            }
        }

        String typeName = app.popPageCache(CollegesIndexAllListFragment.class);
        if(typeName != null){
            if(collegesListFragment != null && collegesListFragment.isInflated()){
                collegesListFragment.onSubscribeChanged(typeName);
            }
        }

        if(app.unregisterClass(CollegesIndexAllListFragment.class)){
            if(collegesListFragment != null && collegesListFragment.isInflated()){
                collegesListFragment.onBeforeLoad();
            }
        }

    }

    /**
     * Only the search entry is handled here. Every other click id goes to the child list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.collegeIndexSearchLayout){
            AnalyticsHelper.trackEvent("main_college_onclick", "院校搜索");
            startActivity(new Intent(getContext(), CollegesIndexSearchActivity.class));
        }else if(collegesListFragment != null){
            collegesListFragment.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackArgs("app_page_open_onclick", getPageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. The child binding therefore happens only on that
        // first pass.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_college_index_list_v2, null);
            bindChildFragment();
        }else {
            // A reused view may still be attached to its old container, and Android will not add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public String getPageName() {
        return "院校Frg";
    }
}

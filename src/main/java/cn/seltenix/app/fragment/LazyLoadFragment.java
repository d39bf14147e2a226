/*
 * Defers building a page's real content until the page is visible. onCreateView inflates a shell
 * that holds a loading view and a ViewStub pointed at the subclass layout. The first time the view
 * exists and the page is visible, loadContent inflates the stub and calls initContent. Visibility
 * can arrive through setUserVisibleHint or already be set by onViewCreated, so both paths call
 * loadContent.
 */
package cn.seltenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.seltenix.app.R;

/**
 * 懒加载Fragment，可见时才加载内容
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private ViewStub viewStub;
    /**
     * Never reset, so the stub is inflated and initContent runs at most once per fragment
     * instance, even when the view is destroyed and created again.
     */
    private boolean stubInflated;
    private View loadingView;

    /**
     * Set by loadContent and cleared in onDestroyView, so a later visible hint on a recreated view
     * calls loadContent again.
     */
    private boolean contentShown;

    public abstract int getContentLayoutId();

    /**
     * Runs once, when the page is first shown. Pages written for the older form of this base set up their views in
     * onInitView and load in onLazyLoad; this runs both, in that order.
     */
    public void initContent() {
        onInitView();
        onLazyLoad();
    }

    public void onInitView() {
    }

    public void onLazyLoad() {
    }

    /**
     * The older pages' title, which is their page name.
     */
    public String getTitle() {
        return null;
    }

    @Override
    public String getPageName() {
        return getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_viewstub, null);
            loadingView = findView(R.id.loading);
            viewStub = (ViewStub) findView(R.id.fragmentViewStub);
            viewStub.setLayoutResource(getContentLayoutId());
            stubPrepared = true;
        } else {
            // The cached rootView is reused, so it is first detached from its old parent, since a
            // view cannot be added to a second parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Guards setUserVisibleHint, which can be called before onCreateView has created the stub.
     */
    private boolean stubPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && stubPrepared && !contentShown) {
            loadContent();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            loadContent();
        }
    }

    public void loadContent() {
        if (!stubInflated) {
            stubInflated = true;
            // From here on rootView refers to the inflated content layout rather than the stub
            // shell.
            rootView = viewStub.inflate();
            initContent();
        }
        contentShown = true;
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentShown = false;
    }
}

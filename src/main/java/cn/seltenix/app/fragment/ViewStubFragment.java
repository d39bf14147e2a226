/*
 * Defers inflating a page's own layout. onCreateView inflates a wrapper holding a loading view and
 * a ViewStub. The layout from getLayoutId goes into the stub only once the page is visible and its
 * view exists, triggered from either onActivityCreated or setUserVisibleHint. onLazyInflated then
 * lets the subclass bind its views.
 */
package cn.seltenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.seltenix.app.R;

/**
 * 延迟加载fragment 注意：这里化不是懒加载fragment，只是延迟inflate布局
 * 适用于百页中主页Fragment，避免一开始同时inflate几个Fragment
 */
public abstract class ViewStubFragment extends BaseFragment {

    private View loadingView; // 加载中

    private ViewStub viewStub;

    private boolean viewCreated = false;

    private boolean viewStubInflated = false;

    public boolean isInflated() {
        return viewStubInflated;
    }

    private boolean lazyLoaded = false;

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && viewCreated && !lazyLoaded) {
            inflateLazyView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper is built once and reused; on later calls it is first detached from its old
        // parent, so it can be returned again without an already-has-a-parent error.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_viewstub, null);
            loadingView = findView(R.id.loading);
            viewStub = (ViewStub) findView(R.id.fragmentViewStub);
            viewStub.setLayoutResource(getLayoutId());

            viewCreated = true;
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // 这个方法不是每次切换到别的页面就执行的
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void onLazyInflated();

    public void inflateLazyView() {
        // ViewStub.inflate works only once, so the flag guards it; afterwards rootView is the
        // inflated layout, and findView searches only inside it.
        if (!viewStubInflated) {
            viewStubInflated = true;
            rootView = viewStub.inflate();
            onLazyInflated();
        }

        // Set even when the stub was already inflated, so both callers stop retrying.
        lazyLoaded = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (viewCreated && !lazyLoaded) {
                inflateLazyView();
            }
        }
    }
}

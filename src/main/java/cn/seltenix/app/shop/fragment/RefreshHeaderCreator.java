/*
 * Supplies SmartRefreshLayout's default header factory. Each call builds a new ClassicsHeader for
 * the given context, and neither the layout argument nor the stored fragment is used.
 */
package cn.seltenix.app.shop.fragment;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Header of the course list's pull-to-refresh: the classic text header.
 */
class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    final CoursesListFragment fragment;

    RefreshHeaderCreator(CoursesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // A fresh header on each call is needed because a header is a view, and an Android view
        // can have only one parent layout.
        return new ClassicsHeader(context);
    }
}

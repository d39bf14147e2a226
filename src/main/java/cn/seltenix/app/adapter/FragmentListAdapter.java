package cn.seltenix.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.A;
import androidx.fragment.app.C;
import androidx.fragment.app.Fragment;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.List;

/**
 * Same contract as FragmentPageAdapter, but built on A. Out-of-range titles fall back to the base
 * title instead of null.
 */
public class FragmentListAdapter extends A {
    private androidx.fragment.app.m fragmentManager;
    private List<BaseFragment> fragments;
    private List<String> titles;

    private BaseFragment primaryItem;

    public FragmentListAdapter(androidx.fragment.app.m fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public BaseFragment getPrimaryItem() {
        return primaryItem;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            // Negative or too-large positions fall through to the base class.
            if (position >= 0 && position <= titles.size() - 1) {
                return titles.get(position);
            }
        }
        return super.getPageTitle(position);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof BaseFragment) {
            this.primaryItem = (BaseFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public void setFragments(List<BaseFragment> fragments) {
        // The C is obtained even when there is no old list, and in that case it goes unused.
        C ft = fragmentManager.a();
        if (this.fragments != null) {
            for(BaseFragment f:this.fragments) {
                ft.d(f);
            }
            // An IllegalStateException from a() is dropped, so b() still runs and the new list is
            // still installed.
            try {
                ft.a();
            }catch (IllegalStateException e) {
            }
            this.fragmentManager.b();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        return fragments == null ? null : fragments.get(position);
    }
}

package cn.seltenix.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.List;

/**
 * Same contract as FragmentPageAdapter, but built on FragmentPagerAdapter. Out-of-range titles fall back to the base
 * title instead of null.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;
    private List<String> titles;

    private BaseFragment primaryItem;

    public FragmentListAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
        // The transaction is begun even when there is no old list, and in that case it goes unused.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (this.fragments != null) {
            for(BaseFragment f:this.fragments) {
                ft.remove(f);
            }
            // An IllegalStateException from commit() is dropped, so executePendingTransactions()
            // still runs and the new list is still installed.
            try {
                ft.commit();
            }catch (IllegalStateException e) {
            }
            this.fragmentManager.executePendingTransactions();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }
}

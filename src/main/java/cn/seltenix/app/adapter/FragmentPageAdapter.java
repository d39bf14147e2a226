/*
 * State-saving pager adapter over a caller-supplied list of BaseFragment pages, with optional
 * titles. It records which fragment the pager last made primary and replaces the whole page set
 * through setFragments. getItemPosition always answers POSITION_NONE, so every
 * notifyDataSetChanged makes the pager drop and re-create all pages, and that is how setFragments
 * gets the new list shown.
 */
package cn.seltenix.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;
    private List<String> titles;

    private Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

    private BaseFragment primaryItem;

    public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Every fragment of the old list is removed in one transaction. Then it is committed and the
     * manager executes pending transactions, and only after that is the new list installed and the pager refreshed.
     */
    public void setFragments(List<BaseFragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments)
                ft.remove(f);
            // commit throws IllegalStateException once the manager's state is saved, so
            // setFragments must be called while the host is still active.
            ft.commit();
            // Forces the removals to run now, before the new fragments are handed to the pager.
            this.fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            // Out-of-range positions give null, while a null entry gives an empty string; for
            // titles ["A", null], position 1 yields "" and position 2 yields null.
            if (position >= titles.size()) {
                return null;
            } else {
                CharSequence cs = titles.get(position);
                if (cs == null) {
                    return "";
                } else {
                    return cs.toString();
                }
            }
        } else {
            // Without titles, PagerAdapter's default title is null.
            return super.getPageTitle(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds for the pages getItem returns, since all of them are BaseFragment
        // elements.
        BaseFragment fragment = (BaseFragment) super
                .instantiateItem(container, position);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof BaseFragment) {
            // Updated before delegating, and getPrimaryItem returns null until the pager first
            // reports a primary page.
            this.primaryItem = (BaseFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields null here, but getCount is then zero, so the pager requests no pages.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public BaseFragment getPrimaryItem() {
        return primaryItem;
    }


}

/*
 * Backs a ViewPager with BaseFragment pages through FragmentStatePagerAdapter, holding the page
 * list and optional titles and letting callers read both back. It also keeps the page the pager
 * last reported as current. setFragments removes the previous fragments through the
 * FragmentManager, runs that removal immediately, then swaps in the new list and notifies the
 * pager. A null list reports zero pages.
 */
package cn.seltenix.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPage的Adapter，建议在主线程使用
 */
public class FragmentViewStatePageAdapter extends FragmentStatePagerAdapter {

    /**
     * FragmentManager
     */
    private FragmentManager fragmentManager;

    /**
     * Set each time the pager settles on a page; null until the first call.
     */
    private BaseFragment primaryFragment;

    /**
     * 子Fragment集合
     */
    private List<BaseFragment> fragments;

    /**
     * 标题集合
     */
    private List<String> pageTitles;


    public FragmentViewStatePageAdapter(FragmentManager fm, List<BaseFragment> fs) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fs;
    }

    public BaseFragment getPrimaryFragment() {
        return primaryFragment;
    }

    public List<String> getPageTitles(){
        return pageTitles;
    }

    public void setFragments(List<BaseFragment> fs) {

        // The transaction is committed only when an old list exists; on a first assignment it is
        // left uncommitted and has no effect.
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (fragments != null) {
            for (BaseFragment frg : fragments) {
                ft.remove(frg);
            }
            ft.commit();
            // Runs the removal now, before the new list is announced. This has to happen on the
            // main thread.
            fragmentManager.executePendingTransactions();
        }

        fragments = fs;
        notifyDataSetChanged();

    }


    public List<BaseFragment> getFragments(){
        return fragments;
    }

    public void setPageTitles(List<String> titles) {
        this.pageTitles = titles;
    }



    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof BaseFragment) {
            primaryFragment = (BaseFragment) object;
        }

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to size - 1 read the list; with two titles, position 2 fails 2 <= 1 and
        // falls back to the base class. A null entry is returned as null.
        if (pageTitles != null && position >= 0 && position <= pageTitles.size() - 1) {
            return pageTitles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }
}

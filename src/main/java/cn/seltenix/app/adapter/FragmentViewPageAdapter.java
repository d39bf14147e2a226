/*
 * Supplies a list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, with optional
 * titles and a record of the page currently shown. Replacing the list with setFragments first
 * removes the old fragments from the FragmentManager and runs that removal at once, then notifies
 * the pager. Because getItemPosition reports every page as gone, the pager then drops all pages
 * and rebuilds them from the new list. A null list behaves as an empty pager.
 */
package cn.seltenix.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;
    private Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();
    private BaseFragment primaryFragment;
    private List<String> pageTitles;

    public FragmentViewPageAdapter(FragmentManager fm, List<BaseFragment> fs) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fs;
    }


    /**
     * Must run on the main thread, because executePendingTransactions requires it. Running the
     * removal synchronously clears the old fragments before notifyDataSetChanged makes the pager
     * ask for new ones; otherwise instantiateItem could find an old fragment still registered
     * under the same position tag and reuse it.
     */
    public void setFragments(List<BaseFragment> fs) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment frg : this.fragments) {
                ft.remove(frg);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        this.fragments = fs;
        notifyDataSetChanged();
    }


    public void setPageTitles(List<String> titles) {
        this.pageTitles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }


    public BaseFragment getPrimaryFragment() {
        return primaryFragment;
    }


    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    /**
     * 获取标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // With a title list, a position past its end gives null and a null entry gives an empty
        // string. For example, three pages with titles ["A", null] give "A", "" and null. Without
        // a list, the base class answer is used.
        if (this.pageTitles != null) {
            if (position >= this.pageTitles.size()) {
                return null;
            }
            String pageTitle = this.pageTitles.get(position);
            if (pageTitle == null) {
                return "";
            }
            return pageTitle.toString();
        }
        return super.getPageTitle(position);
    }


    /**
     * Return a returned Fragment and change the type to BaseFragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        return fragment;
    }


    /**
     * Save the current hosting Fragment
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this as the current page settles, so getPrimaryFragment returns the
        // visible page, or null before the first call.
        if (object instanceof BaseFragment) {
            primaryFragment = (BaseFragment) object;
        }

        super.setPrimaryItem(container, position, object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which
        // setFragments relies on after swapping the list.
        return POSITION_NONE;
    }

}

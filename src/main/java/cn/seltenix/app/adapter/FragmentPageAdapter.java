package cn.seltenix.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.C;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.y;
import androidx.viewpager.widget.PagerAdapter;

import cn.seltenix.app.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter over a list of BaseFragment, with optional titles and a record of the page
 * currently shown.
 */
public class FragmentPageAdapter extends y {

    private androidx.fragment.app.m fragmentManager;
    private List<BaseFragment> fragments;
    private List<String> titles;

    private Map<Integer, BaseFragment> fragmentCache = new HashMap<>();

    private BaseFragment primaryItem;

    public FragmentPageAdapter(androidx.fragment.app.m fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Every fragment of the old list goes to d on one C. Then a() is called on it and b() on the
     * manager, and only after that is the new list installed and the pager refreshed.
     */
    public void setFragments(List<BaseFragment> fragments) {
        if (this.fragments != null) {
            C ft = fragmentManager.a();
            for (Fragment f : this.fragments)
                ft.d(f);
            ft.a();
            this.fragmentManager.b();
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
            // If there are fewer titles than fragments, positions past the end give null. A null
            // entry gives "".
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
            // Without titles, the base class supplies the title.
            return super.getPageTitle(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super
                .instantiateItem(container, position);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof BaseFragment) {
            // Only a BaseFragment is remembered. Any other object leaves the previous primary item
            // in place.
            this.primaryItem = (BaseFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment a(int position) {
        // A null list gives null. An out-of-range position throws from List.get.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on each refresh, so all pages are
        // rebuilt after setFragments.
        return PagerAdapter.POSITION_NONE;
    }

    public BaseFragment getPrimaryItem() {
        return primaryItem;
    }


}

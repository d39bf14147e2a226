/*
 * Pages one SchoolPageFragment per position through a FragmentPagerAdapter. The page count comes
 * from titles, while fragment arguments and tab titles come from schools at the same index.
 * Positions are bounded by titles, so schools needs at least as many entries as titles.
 */
package cn.seltenix.app.adapter.school;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.seltenix.app.fragment.school.SchoolPageFragment;
import cn.seltenix.app.model.school.AskSchoolInfo;

import java.util.List;

public class SchoolViewPagerIndicatorAdapter extends FragmentPagerAdapter {


    private List<String> titles;
    private List<AskSchoolInfo> schools;


    @Override
    public int getCount() {
        // Null or empty titles give zero pages.
        return titles == null || titles.size() == 0 ? 0 : titles.size();
    }


    @Override
    public Fragment getItem(int position) {


        SchoolPageFragment pageFragment = new SchoolPageFragment();
        Bundle bundle = new Bundle();

        // The page fragment receives its school as a Serializable under the key "arg".
        bundle.putSerializable("arg", schools.get(position));

        pageFragment.setArguments(bundle);

        return pageFragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Without schools, the FragmentPagerAdapter default title is returned.
        if (schools == null || schools.size() == 0) {
            return super.getPageTitle(position);
        }

        return schools.get(position).getSchoolName();
    }


    protected SchoolViewPagerIndicatorAdapter(FragmentManager fm, List<String> titles, List<AskSchoolInfo> schools) {
        super(fm);
        this.titles = titles;
        this.schools = schools;
    }

}

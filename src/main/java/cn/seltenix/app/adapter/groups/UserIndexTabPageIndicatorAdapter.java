/*
 * Supplies the tab fragments for a user page. Position 0 gets a daily fragment and every other
 * position gets a post fragment, and each fragment receives the user id under "userID". The tab
 * count and titles come from the item list.
 */
package cn.seltenix.app.adapter.groups;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.seltenix.app.fragment.groups.GroupsUserIndexDailyFragment;
import cn.seltenix.app.fragment.groups.GroupsUserIndexPostFragment;
import cn.seltenix.app.model.GridIndexItem;

import java.util.List;

public class UserIndexTabPageIndicatorAdapter extends FragmentPagerAdapter {
	private List<GridIndexItem> items;
	
	private Long userId;

	protected UserIndexTabPageIndicatorAdapter(FragmentManager fm, List<GridIndexItem> items, Long userId) {
		super(fm);
		this.items = items;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return ((items == null) || (items.size() == 0)) ? 0 : items.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		// A position beyond the list yields null instead of a fragment.
		if((items != null) && (items.size() > position)){
			Bundle args = new Bundle();
			Fragment fragment = null;
			if(position == 0){
				fragment = new GroupsUserIndexDailyFragment();
			} else {
				fragment = new GroupsUserIndexPostFragment();
			}
			args.putSerializable("userID", userId);
			
			if(fragment!=null) {
				fragment.setArguments(args);
				return fragment;
			}
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range; with 3 items, position 4 reads item 1.
		return ((items == null) || (items.size() == 0)) ? "" : items.get(position % items.size()).getItemText();
	}

}

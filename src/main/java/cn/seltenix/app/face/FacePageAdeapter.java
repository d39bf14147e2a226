/*
 * Pages a fixed list of prebuilt views in a JazzyViewPager. Pages are added and removed only by
 * the View-based instantiateItem and destroyItem. The ViewGroup overloads call super, which in
 * PagerAdapter forwards to those View-based versions. Each added page is also registered with the
 * pager under its position. The view itself serves as the page key, so isViewFromObject compares
 * identity.
 */
package cn.seltenix.app.face;

import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import cn.seltenix.emojilib.JazzyViewPager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FacePageAdeapter extends PagerAdapter {
	private List<View> pageViews;

	private JazzyViewPager pager;

	public FacePageAdeapter(List<View> pageViews, JazzyViewPager pager) {
		this.pageViews = pageViews;
		this.pager = pager;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(View container) {
		super.finishUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position), 0);
		pager.setObjectForPosition(pageViews.get(position), position);
		return pageViews.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// PagerAdapter's implementation forwards to the View-based overload above.
		return super.instantiateItem(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state,
			ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void startUpdate(View container) {
		super.startUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
}

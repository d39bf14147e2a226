/*
 * Scales and raises cover cards while a ViewPager scrolls. The card being left shrinks from 1.1 to
 * 1.0 scale and drops to base elevation, and the card being entered does the reverse. The
 * constructor registers the object as the pager's scroll listener; transformPage does nothing. The
 * swipe direction is inferred by comparing positionOffset with the value from the previous
 * callback.
 */
package cn.seltenix.app.ui;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.adapter4.CoverPagerAdapter;

public class CardPageTransformer implements
	ViewPager.PageTransformer, ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private float lastOffset;
	private CoverPagerAdapter adapter;

	public CardPageTransformer(ViewPager pager, CoverPagerAdapter adapter) {
		this.pager = pager;
		pager.addOnPageChangeListener(this);
		this.adapter = adapter;
	}

	@Override
	public void transformPage(View page, float position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
		float defaultElevation = adapter.getElevation();
		// 是否是往左滑动
		boolean left = lastOffset > positionOffset;
		// When swiping left, position is the page being entered, so the roles flip. E.g. position
		// 2 with offset 0.3 after 0.6 gives current 3, next 2 and offset 0.7, so current scales to
		// 1.03 and next to 1.07.
		int currentPosition = left ? position + 1 : position;
		int nextPosition = left ? position : position + 1;
		float offset = left ? 1 - positionOffset : positionOffset;

		// At the last page, position + 1 has no card, so nothing is changed there.
		if (nextPosition <= adapter.getCount() - 1 && currentPosition <= adapter.getCount() - 1) {
			CardView current = adapter.getCardAt(currentPosition);
			if (current != null) {
				// Calculate the scale for the view at position
				float scale = (float) (1 + 0.1 * (1 - offset));
				current.setScaleX(scale);
				current.setScaleY(scale);
				// Calculate the elevation for the view at position
				float elevation = (adapter.maxElevationFactor - 1) * defaultElevation * (1 - offset)
					+ defaultElevation;
				// Elevation runs from maxElevationFactor times the base at offset 0 down to the
				// base at offset 1; e.g. factor 3, base 4 and offset 0.5 give 8.
				current.setCardElevation(elevation);
			}

			CardView next = adapter.getCardAt(nextPosition);
			if (next != null) {
				// Calculate the scale for a view 1 index away from the position
				float scale = (float) (1 + 0.1 * offset);
				next.setScaleX(scale);
				next.setScaleY(scale);
				// Calculate the elevation for a view 1 index away from the position
				float nextElevation =
					defaultElevation
						+ (adapter.maxElevationFactor - 1) * defaultElevation * offset;
				next.setCardElevation(nextElevation);
			}

			// Updated only when both pages exist, so near the last page the direction is judged
			// against an older offset.
			lastOffset = positionOffset;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

}

/*
 * Animates e-book step pages while a ViewPager scrolls. The step being left shrinks from 1.1 to
 * 1.0 and its image fades to half opacity, while the entered step grows and its image brightens
 * from 0.5 to 1. The constructor registers the object as the pager's scroll listener, and
 * transformPage is empty. The direction test and page-role swap work as in CardPageTransformer.
 */
package cn.seltenix.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter4.EbookStepAdapter;

public class LayoutPageTransformer implements
	ViewPager.PageTransformer, ViewPager.OnPageChangeListener {

	private float lastOffset;
	private EbookStepAdapter adapter;

	public LayoutPageTransformer(ViewPager pager, EbookStepAdapter adapter) {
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
		// 是否是往左滑动
		boolean left = lastOffset > positionOffset;
		int currentPosition = left ? position + 1 : position;
		int nextPosition = left ? position : position + 1;
		float offset = left ? 1 - positionOffset : positionOffset;

		if (nextPosition <= adapter.getCount() - 1 && currentPosition <= adapter.getCount() - 1) {
			LinearLayout lastStepLayout = adapter.getStepLayout(currentPosition);
			if (lastStepLayout != null) {
				//缩小
				float scale = (float) (1 + 0.1 * (1 - offset));
				lastStepLayout.setScaleX(scale);
				lastStepLayout.setScaleY(scale);

				//图片变淡
				ImageView iv = lastStepLayout.findViewById(R.id.img);
				// E.g. offset 0.4 gives alpha 0.8 here and 0.7 for the incoming image.
				float alpha = (float) (1 - offset * 0.5);
				iv.setAlpha(alpha);
			}

			LinearLayout stepLayout = adapter.getStepLayout(nextPosition);
			if (stepLayout != null) {
				//放大
				float scale = (float) (1 + 0.1 * offset);
				stepLayout.setScaleX(scale);
				stepLayout.setScaleY(scale);

				//图片变亮
				ImageView iv = stepLayout.findViewById(R.id.img);
				float alpha = (float) (0.5 + offset * 0.5);
				iv.setAlpha(alpha);
			}

			lastOffset = positionOffset;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

}

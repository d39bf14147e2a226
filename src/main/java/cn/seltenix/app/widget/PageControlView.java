/*
 * Draws a row of indicator dots, one per page, showing the selected image at the current position.
 * setCount and, optionally, setImageResources come before refreshPoints, which rebuilds every dot
 * on each call.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.R;

/**
 * 应用场景：有关“轮播图”类的控件，切换图片的容器，指示当前页面索引的白点容器。
 *
 *  显示指示器的小白点容器
 */
public class PageControlView extends LinearLayout implements DialogKeyHandler{
	// 轮播图片的总数
	private int pageCount;
	// 小圆点为选中模式
	private int selectedResId;
	// 小圆点为未选中模式
	private int normalResId;

	private Context context;
	private ViewGroup.MarginLayoutParams pointLayoutParams = null;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 自定义的指示器小白点
	 */
	public void setImageResources(int normal, int selected) {
		this.normalResId = normal;
		this.selectedResId = selected;
	}

	public void setCount(int count) {
		this.pageCount = count;
	}

	/**
	 * 处理显示指示器小白点的逻辑
	 */
	public void refreshPoints(int position) {
		// Old dots are discarded, so calling this on every page change never stacks views.
		this.removeAllViews();
		int point = dpToPx(context, 20);
		int padding = dpToPx(context, 7);
		// 处理小圆点之间的间距
		if (pointLayoutParams == null) {
			// Built once and shared by all dots: 20 dp square with 7 dp side margins. The 7 dp
			// inner padding leaves a 6 dp image area.
			pointLayoutParams = new ViewGroup.MarginLayoutParams(point, point);
			pointLayoutParams.setMargins(padding, 0, padding, 0);
		}
		for (int i = 0; i < pageCount; i++) {
			ImageView pointView = new ImageView(context);
			pointView.setPadding(padding, padding, padding, padding);
			pointView.setLayoutParams(pointLayoutParams);

			// A position outside 0 to pageCount-1 leaves every dot unselected.
			if (position == i) {
				// Resource id 0, the value when setImageResources was never called, falls back to
				// the bundled point images.
				if(selectedResId > 0)
					pointView.setImageResource(selectedResId);
				else
					pointView.setImageResource(R.mipmap.ic_ad_point_pressed);
			} else {
				if(normalResId > 0)
					pointView.setImageResource(normalResId);
				else
					pointView.setImageResource(R.mipmap.ic_ad_point_normal);
			}
			this.addView(pointView);
		}
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 2.75 is 19.25,
		// which plus 0.5 gives 19 px.
		return (int) (dp * scale + 0.5f);
	}
}

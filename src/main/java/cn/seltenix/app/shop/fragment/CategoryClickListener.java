/*
 * Handles a tap on one second-level category chip in the ebook list's category popup. It closes
 * the popup and ignores a tap on the category already in effect. Otherwise it clears the sort
 * order and its arrow icons, marks the tapped chip, stores the new selection on the fragment and
 * reloads the list from page one.
 */
package cn.seltenix.app.shop.fragment;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;
import cn.seltenix.app.utils.DeviceUtils;

class CategoryClickListener implements View.OnClickListener {

	final EbookListFragment fragment;
	final Long categoryId;
	final TextView categoryView;
	final String categoryName;
	final GoodsCategoryInfo category;

	CategoryClickListener(EbookListFragment fragment, Long categoryId, TextView categoryView, String categoryName, GoodsCategoryInfo category) {
		this.fragment = fragment;
		this.categoryId = categoryId;
		this.categoryView = categoryView;
		this.categoryName = categoryName;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		if (fragment.categoryPopup != null) {
			fragment.rootLayout.removeView(fragment.categoryPopup);
			fragment.categoryPopup = null;
		}
		// Id -1 is the synthetic "全部" entry, which matches a null selection, so re-selecting the
		// category already in effect skips the reload either way.
		if ((categoryId == -1 && fragment.selectedCategoryId == null) || categoryId.equals(fragment.selectedCategoryId)) {
			return;
		}

		fragment.orderByType = null;
		fragment.ascending = null;
		fragment.priceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
		fragment.priceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
		fragment.evaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
		fragment.evaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);

		categoryView.setBackgroundResource(R.drawable.flex_box_ebook_category_tv_bg_selected);
		categoryView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));

		// Picking "全部" drops back to the first-level category, which onLoadMore then queries with
		// categoryLevel 1.
		if (categoryId.equals(-1L) && "全部".equals(categoryName)) {
			fragment.selectedCategoryId = null;
		} else {
			fragment.selectedCategoryId = category.getCategoryId();
		}
		if (fragment.selectedCategoryId == null) {
			fragment.categoryTextView.setTextColor(DeviceUtils.getColor(R.color.shop_middle_color));
		} else {
			fragment.categoryTextView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
		}

		fragment.onRefresh();
	}

}

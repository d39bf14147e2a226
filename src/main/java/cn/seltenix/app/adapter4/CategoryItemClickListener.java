/*
 * Handles a tap on a category row. Tapping the selected row only reports a reclick. Tapping any
 * other row moves the selected flag from the adapter's selectedCategory to this category,
 * refreshes the list and reports the new choice.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCategoryInfo;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final GoodsCategoryInfo category;
    final CategoryAdapter.CategoryViewHolder holder;

    CategoryItemClickListener(CategoryAdapter adapter, GoodsCategoryInfo category, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (category.getSelected()) {
            if (adapter.categoryListener != null) {
                adapter.categoryListener.onCategoryReclick();
            }
            return;
        }

        // The flags change before notifyDataSetChanged so the rebind reads the new state; that
        // rebind hides the old row's flag and records this category as selectedCategory.
        adapter.selectedCategory.setSelected(false);
        category.setSelected(true);
        // The flag is shown on the tapped row at once rather than waiting for the rebind.
        holder.selectFlagImage.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (adapter.categoryListener != null) {
            adapter.categoryListener.onCategoryClick(category);
        }
    }
}

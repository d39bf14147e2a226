package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.info.InfoTypeItem;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Remembers the home category the user picked, so that a reload of the categories (request
 * 4001) selects it again. The list is in tab order.
 */
class InfoTabSelectListener implements TabLayout.OnTabSelectedListener {
    final IndexFragment owner;
    final List<InfoTypeItem> categories;

    InfoTabSelectListener(IndexFragment owner, List<InfoTypeItem> categories) {
        this.owner = owner;
        this.categories = categories;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (categories == null || position < 0 || position >= categories.size()) {
            return;
        }
        InfoTypeItem category = categories.get(position);
        // Only a category with an id and a name can be matched again.
        if (category != null && category.getInfoCategoryID() != null && category.getInfoCategoryName() != null) {
            owner.selectedCategory = category;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

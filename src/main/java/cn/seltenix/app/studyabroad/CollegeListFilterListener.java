/*
 * Copies the three filter values submitted by the filter panel into the owning college list
 * fragment, then refreshes it so the next request drops the page number and carries the new
 * filters.
 */
package cn.seltenix.app.studyabroad;

import cn.seltenix.app.utils.filter.FilterPanel;

class CollegeListFilterListener implements FilterPanel.FilterSubmitListener {
    final CollegeListFragment fragment;

    CollegeListFilterListener(CollegeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(Integer enrollTarget, Integer profCategory, Integer budget) {
        this.fragment.enrollTarget = enrollTarget;
        this.fragment.profCategory = profCategory;
        this.fragment.budget = budget;
        this.fragment.onRefresh();
    }
}

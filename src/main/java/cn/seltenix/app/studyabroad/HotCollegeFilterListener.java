/*
 * Copies the three submitted filter values into the owning hot college fragment, then calls
 * requestData, which sends them as a filtered college list request answered with code 4003.
 */
package cn.seltenix.app.studyabroad;

import cn.seltenix.app.utils.filter.FilterPanel;

class HotCollegeFilterListener implements FilterPanel.FilterSubmitListener {
    final HotCollegeFragment fragment;

    HotCollegeFilterListener(HotCollegeFragment hotCollegeFragment) {
        fragment = hotCollegeFragment;
    }

    @Override
    public void onSubmit(Integer enrollTarget, Integer profCategory, Integer budget) {
        fragment.enrollTarget = enrollTarget;
        fragment.profCategory = profCategory;
        fragment.budget = budget;
        fragment.requestData();
    }
}

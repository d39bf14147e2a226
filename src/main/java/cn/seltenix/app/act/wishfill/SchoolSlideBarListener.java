/*
 * Scrolls the school result list to the section for the key touched on the side slide bar.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.widget.slidebar.SlideBar;

class SchoolSlideBarListener implements SlideBar.SlideBarListener {

    final WishFillSearchSchoolActivity activity;

    SchoolSlideBarListener(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(boolean isMoved, String text) {
        // Touches before the result adapter exists are ignored.
        if (this.activity.schoolResultAdapter == null) {
            return;
        }

        int index = this.activity.schoolResultAdapter.indexOfKey(text);
        // The selected row is one past the key's index; for example, index 3 selects row 4.
        this.activity.listView.setSelection(index + 1);
    }
}

/*
 * Lets the main menu seek bar jump to a page. Progress is read as a zero-based index into the
 * book's pictures and the menu title is updated. The content pager then moves to that page, which
 * runs EbookPageChangeListener when the page changes.
 */
package cn.seltenix.app.shop.act;

import android.widget.SeekBar;

import cn.seltenix.app.shop.model.EbookPageInfo;

class EbookSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EbookReadActivity activity;

    EbookSeekBarListener(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean bl) {
        this.activity.currentPage = progress;
        final EbookPageInfo pageInfo = this.activity.ebookInfo
                .getPictures().get(this.activity.currentPage);
        this.activity.mainPageTitle.setText("第" + pageInfo.getP_index() + "页 "
                + pageInfo.getP_name());
        this.activity.contentViewPager.setCurrentItem(this.activity.currentPage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

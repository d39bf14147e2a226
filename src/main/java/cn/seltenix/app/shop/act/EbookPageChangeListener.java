/*
 * Keeps the reader in step with the content pager: on each page selection it records the index,
 * updates the header, and rebuilds the step pager for that page. The content adapter works on
 * pageList, a deep copy of the book's pictures that is remade only while showPointEnabled is
 * false, so the step listener's edits never reach the loaded book data. Menu views are updated
 * only when their layouts are showing.
 */
package cn.seltenix.app.shop.act;

import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.ui.LayoutPageTransformer;
import cn.seltenix.app.adapter4.EbookStepAdapter;
import cn.seltenix.app.widget.list.PageListHelper;

import java.io.IOException;
import java.util.List;

class EbookPageChangeListener implements ViewPager.OnPageChangeListener {
    final EbookReadActivity activity;

    EbookPageChangeListener(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        Log.d("positionOffset", positionOffset + "");
    }

    @Override
    public void onPageSelected(int i) {
        this.activity.currentPage = i;
        this.activity.showPointLayout.setVisibility(View.VISIBLE);
        this.activity.middleMenuLayout.setVisibility(View.VISIBLE);
        this.activity.pointShown = false;
        final List<EbookPageInfo> motbookPages = this.activity.ebookInfo.getPictures();
        // The header is set only when the picture list exists and holds index i; the label shows
        // the page's own p_index, not i.
        if (motbookPages != null && i < motbookPages.size()) {
            final EbookPageInfo pageInfo = motbookPages.get(i);
            this.activity.pageNum.setText("第" + pageInfo.getP_index() + "页");
            this.activity.pageTitle.setText(pageInfo.getP_name());
            this.activity.showPointImg.setImageResource(R.mipmap.ic_hide_point);
        }

        this.activity.contentAdapter.setCurrentPosition(i);
        // The first pass, or any pass after StepPageChangeListener cleared showPointEnabled,
        // replaces pageList with a fresh copy of all pictures; other passes only turn the point
        // overlay off with value "0".
        if (!this.activity.showPointEnabled) {
            this.activity.pageList.clear();
            // If the copy throws, pageList stays as the cleared list and showPointEnabled stays
            // false, so the next selection tries again.
            try {
                this.activity.pageList = PageListHelper.deepCopy(this.activity.ebookInfo.getPictures());
                this.activity.contentAdapter.setPages(this.activity.pageList);
                this.activity.showPointEnabled = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            this.activity.contentAdapter.setPointConfig(false, "0");
        }

        //step
        this.activity.stepList.clear();
        try {
            // The steps of page i are copied so the step pager edits its own list; if the copy
            // fails, stepList stays empty.
            this.activity.stepList = PageListHelper.deepCopy(this.activity.ebookInfo.getPictures().get(i).getP_steps1());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Each selected page gets a new step adapter, with the activity as its listener.
        this.activity.stepAdapter = new EbookStepAdapter(this.activity, this.activity.stepList);
        this.activity.stepAdapter.setListener(this.activity);
        this.activity.stepViewPager.setAdapter(this.activity.stepAdapter);
        this.activity.stepViewPager.setOffscreenPageLimit(4);
        this.activity.stepViewPager.setPageTransformer(false, new LayoutPageTransformer(this.activity.stepViewPager, this.activity.stepAdapter));

        // currentPage already equals i here, so these views show the newly selected page.
        if (this.activity.mainMenuPageLayout.getVisibility() == View.VISIBLE) {
            this.activity.mainSeekBar.setProgress(this.activity.currentPage);
            final EbookPageInfo pageInfo = this.activity.ebookInfo.getPictures().get(this.activity.currentPage);
            this.activity.mainPageTitle.setText("第" + pageInfo.getP_index() + "页 "
                    + pageInfo.getP_name());
        }

        if (this.activity.mainMenuTextLayout.getVisibility() == View.VISIBLE) {
            final EbookPageInfo pageInfo = this.activity.ebookInfo.getPictures().get(this.activity.currentPage);
            this.activity.mainText.setText(Html.fromHtml(pageInfo.getP_g_txt()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}

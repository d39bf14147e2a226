/*
 * Waits until a RippleImageView has been laid out, then asks the owning RipplePointView to place a
 * popup for it by type code: "1" calls layoutTextPop, "4" layoutPicPop, "2" layoutVoicePop and "3"
 * layoutVideoPop. Any other code, null included, places nothing.
 */
package cn.seltenix.app.widget;

import android.view.ViewTreeObserver;

import cn.seltenix.app.shop.model.EbookPointInfo;

 class BookPointLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final String type;
    final EbookPointInfo info;
    final RippleImageView view;
    final RipplePointView owner;

     BookPointLayoutListener(RipplePointView pointView, RippleImageView rippleImageView, String type, EbookPointInfo ebookPointInfo) {
        this.owner = pointView;
        this.view = rippleImageView;
        this.type = type;
        this.info = ebookPointInfo;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the callback run only once, so later layout passes, including
        // any the popup layout causes, do not call it again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if ("1".equals(this.type)) {
            this.owner.layoutTextPop(this.view, this.info);
        } else if ("4".equals(this.type)) {
            this.owner.layoutPicPop(this.view, this.info);
        } else if ("2".equals(this.type)) {
            this.owner.layoutVoicePop(this.view, this.info);
        } else if ("3".equals(this.type)) {
            this.owner.layoutVideoPop(this.view, this.info);
        }
    }
}

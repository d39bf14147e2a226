/*
 * Forwards a hotspot tap to the reading adapter's togglePopup. It passes the frame, ripple view,
 * point and both indices captured when the listener was created.
 */
package cn.seltenix.app.adapter4;

import android.view.View;
import android.widget.FrameLayout;

import cn.seltenix.app.shop.model.EbookPointInfo;
import cn.seltenix.app.widget.RippleImageView;

class HotspotClickListener implements View.OnClickListener {
    final FrameLayout frame;
    final RippleImageView ripple;
    final EbookReadPageAdapter owner;
    /**
     * Both indices are passed on unchanged, and togglePopup alone decides what they mean.
     */
    final int index;
    final int subIndex;
    final EbookPointInfo pointInfo;

    HotspotClickListener(EbookReadPageAdapter owner, FrameLayout frameLayout, RippleImageView rippleImageView, EbookPointInfo point, int index, int index2) {
        this.owner = owner;
        this.frame = frameLayout;
        this.ripple = rippleImageView;
        this.pointInfo = point;
        this.index = index;
        this.subIndex = index2;
    }

    @Override
    public void onClick(View v) {
        owner.togglePopup(frame, ripple, pointInfo, index, subIndex);
    }
}

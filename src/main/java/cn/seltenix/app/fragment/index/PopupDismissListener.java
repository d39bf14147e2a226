/*
 * Click listener on the care popup's content view. Any tap on that content closes the popup it was
 * built with.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.widget.DimPopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final ShowCarePopupTask holder;
    final DimPopupWindow popup;

    PopupDismissListener(ShowCarePopupTask holder, DimPopupWindow popup) {
        this.holder = holder;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}

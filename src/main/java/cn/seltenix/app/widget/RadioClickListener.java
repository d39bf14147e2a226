/*
 * Handles a tap on one item of a HorizontalRadioView. At most one item is selected at a time
 * through the shared selectedView field, and changes are reported to the view's listener.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;

class RadioClickListener implements View.OnClickListener {
    final int index;
    final HorizontalRadioView view;

    RadioClickListener(HorizontalRadioView radioView, int index) {
        this.view = radioView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Tapping the selected item deselects it only when canCancel is set and its wishSelFlag
        // tag, which must be a String, equals SELECTED_TAG. The listener then gets a null item
        // with this index; in all other cases the tap does nothing.
        if (view == this.view.selectedView) {
            if (this.view.canCancel) {
                if (((String) view.getTag(R.id.wishSelFlag)).equals(HorizontalRadioView.SELECTED_TAG)) {
                    this.view.updateItemState(view, false);
                    this.view.selectedView = null;
                    if (this.view.listener != null) {
                        this.view.listener.onItemSelected(null, this.index);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // The previous item is cleared before the new one is marked, and the listener receives
        // items.get(index).
        if (this.view.selectedView != null) {
            this.view.updateItemState(this.view.selectedView, false);
        }
        this.view.selectedView = view;
        this.view.updateItemState(view, true);
        TextView textView = (TextView) view.getTag(R.id.txt);
        if (this.view.listener != null) {
            this.view.listener.onItemSelected((String) this.view.items.get(this.index), this.index);
        }
    }
}

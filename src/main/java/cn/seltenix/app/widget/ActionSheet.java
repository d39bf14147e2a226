package cn.seltenix.app.widget;

import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * Listener types of the bottom action sheet. The sheet itself is DialogUtil.showActionSheet; every
 * listener here is a DialogUtil.ItemClickListener, so it can be handed to the sheet directly.
 */
public class ActionSheet {

    /**
     * Told the index and text of the tapped row.
     */
    public interface PopupMenuListener extends DialogUtil.ItemClickListener {
    }

    /**
     * Same as PopupMenuListener; the tap arrives as onItemClick.
     */
    public interface ActionSheetListener extends DialogUtil.ItemClickListener {
    }

    /**
     * The tapped row arrives as onItemSelected(index, title).
     */
    public abstract static class OnItemSelected implements DialogUtil.ItemClickListener {
        @Override
        public final void onItemClick(int position, String text) {
            onItemSelected(position, text);
        }

        public abstract void onItemSelected(int index, String title);
    }

    /**
     * The tapped row arrives as onItemSelected(index, title).
     */
    public abstract static class OnSheetItemListener implements DialogUtil.ItemClickListener {
        @Override
        public final void onItemClick(int position, String text) {
            onItemSelected(position, text);
        }

        public abstract void onItemSelected(int index, String title);
    }
}

package cn.seltenix.app.widget;

import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * Listener types of the popup menu. The menu itself is DialogUtil.showPopupMenu; both listeners are
 * DialogUtil.ItemClickListener, so they can be handed to it directly.
 */
public class PopupMenuDialog {

    /**
     * Told the index and text of the tapped menu row.
     */
    public interface PopupMenuListener extends DialogUtil.ItemClickListener {
    }

    /**
     * The tapped row arrives as onMenuItemClick(position, text).
     */
    public abstract static class OnMenuItemClickListener implements DialogUtil.ItemClickListener {
        @Override
        public final void onItemClick(int position, String text) {
            onMenuItemClick(position, text);
        }

        public abstract void onMenuItemClick(int position, String text);
    }
}

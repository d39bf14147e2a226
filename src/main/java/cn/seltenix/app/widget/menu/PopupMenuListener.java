package cn.seltenix.app.widget.menu;

import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * Told the index and text of the tapped popup-menu row; usable wherever DialogUtil takes an
 * ItemClickListener.
 */
public interface PopupMenuListener extends DialogUtil.ItemClickListener {
}

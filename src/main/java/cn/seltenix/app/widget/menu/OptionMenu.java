package cn.seltenix.app.widget.menu;

import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * Option menu listener type; the menu is shown by DialogUtil's popup menus, which take it as a
 * DialogUtil.ItemClickListener.
 */
public class OptionMenu {

    /**
     * Told the index and text of the tapped option.
     */
    public interface ItemClickListener extends DialogUtil.ItemClickListener {
    }
}

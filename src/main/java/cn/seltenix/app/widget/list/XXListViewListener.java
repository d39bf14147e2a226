package cn.seltenix.app.widget.list;

/**
 * The name older screens import for {@link XXListView.XXListViewListener}.
 */
public interface XXListViewListener extends XXListView.XXListViewListener {
}

package cn.seltenix.app.widget.list;

import cn.seltenix.app.model.base.PageInfo;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The name older user-page fragments use for {@link PageListHelper}.
 */
public class ListStateHelper {

    public static void updateLoadState(XRecyclerView recyclerView, PageInfo pageInfo, boolean isEmpty) {
        PageListHelper.updateLoadState(recyclerView, pageInfo, isEmpty);
    }
}

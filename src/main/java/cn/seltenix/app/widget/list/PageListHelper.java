package cn.seltenix.app.widget.list;

import cn.seltenix.app.model.base.PageInfo;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Ends the refresh / load-more of a paged XRecyclerView after a page arrived.
 */
public class PageListHelper {

    /**
     * Stops the spinner of the request that brought the page (refresh for the first page,
     * load-more for later ones) and leaves load-more on only while there is a next page.
     *
     * @param isEmpty the list shows only a placeholder row, so there is nothing to page
     */
    public static void updateLoadState(XRecyclerView recyclerView, PageInfo pageInfo, boolean isEmpty) {
        if (recyclerView == null) {
            return;
        }
        if (pageInfo == null || pageInfo.isFirstPage()) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        recyclerView.setLoadingMoreEnabled(!isEmpty && pageInfo != null && pageInfo.hasNextPage());
    }

    /**
     * A copy of the list and of every item in it, made by serializing and reading back, so the
     * items (and what they hold) must be Serializable.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(src);
        out.flush();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return (List<T>) in.readObject();
    }
}

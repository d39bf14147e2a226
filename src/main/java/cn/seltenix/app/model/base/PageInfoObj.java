package cn.seltenix.app.model.base;

/**
 * {@code datas} holding one page of a paged list: {"page":{"curPage":1,...,"dataList":[...]}}.
 * Some answers put the rows in the top-level "list" instead of page.dataList.
 */
public class PageInfoObj<T> extends ListObj<T> {

    private PageInfo<T> page;

    public PageInfo<T> getPage() {
        return page;
    }
}
